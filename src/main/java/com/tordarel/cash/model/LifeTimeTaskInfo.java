/*
 * A task's id, link and time, held as public fields with no behavior.
 */
package com.tordarel.cash.model;

public class LifeTimeTaskInfo {
    public String task_id;
    public String task_link;
    public long task_time;
}
