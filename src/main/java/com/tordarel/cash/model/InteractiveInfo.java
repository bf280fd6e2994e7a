/*
 * An interaction task from the server, sent to the game as JSON whose keys are these field names.
 */
package com.tordarel.cash.model;

public class InteractiveInfo {
    public String ia_token;
    public String ia_link;
    public long ia_duration;
    public long ia_extension;
    public int ia_reward_love;
}
