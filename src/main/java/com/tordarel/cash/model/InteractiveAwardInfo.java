/*
 * The reward count of an interaction award, held in one public field.
 */
package com.tordarel.cash.model;

public class InteractiveAwardInfo {
    public int reward_love;
}
