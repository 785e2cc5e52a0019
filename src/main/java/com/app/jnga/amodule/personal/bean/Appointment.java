/*
 * Plain four-string record, separate from http.entity.Appointment.
 */
package com.app.jnga.amodule.personal.bean;

/**
 * 预约(AppointmentAdaoter 使用)
 */
public class Appointment {
    public String name;
    public String start;
    public String type;
    public String time;
}
