/*
 * Holds one program's id, title, isChild and type, all as strings.
 */
package com.tortemex.discovery.car;

public class CarProgram {

    public String id;
    public String title;
    public String isChild;
    public String type;
}
