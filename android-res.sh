#!/usr/bin/env bash
# Run by Maven in generate-sources. Puts each AAR's classes into target/classes, packages the
# app's manifest, resources and assets with the AARs' resources into target/resources.ap_ (read
# by Robolectric), and keeps only the libraries' R classes: the committed R.java is the app's R.
set -eu
cd "$(dirname "$0")"
t=target
rm -rf $t/r && mkdir -p $t/classes $t/r
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
    d=$t/aar-res/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$d" >/dev/null 2>&1 || true
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*' >/dev/null 2>&1
    done
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        # Debian's aapt predates aapt2's <id name="x"/>.
        find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/r -F $t/resources.ap_
rm $t/r/com/tordarel/cash/R.java
