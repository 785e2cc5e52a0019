/*
 * Plain holder of five public text fields, with no behaviour.
 */
package com.app.jnga.amodule.drive.bean;

public class DriveDetails {
    public String address;
    public String drive;
    public String time;
    public String points;
    public String fine;
}
