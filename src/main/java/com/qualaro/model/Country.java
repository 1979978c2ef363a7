/*
 * Holds a shipping country, named by name and code, with its provinces as fixed name and code
 * pairs.
 */
package com.qualaro.model;

import java.util.ArrayList;

/** A shipping country and its provinces. */
public class Country {
    private String name;
    private String code;
    /**
     * Starts empty rather than null; setProvincesList swaps in the caller's list instead of
     * copying it.
     */
    private ArrayList<Province> provincesList = new ArrayList<>();

    public String getName() { return name; }
    public String getCode() { return code; }
    public void setName(String name) { this.name = name; }
    public void setCode(String code) { this.code = code; }
    public void setProvincesList(ArrayList<Province> provincesList) { this.provincesList = provincesList; }

    /**
     * Its fields are final and public, so a province is read directly and cannot change after it
     * is built.
     */
    public static class Province {
        public final String name;
        public final String code;

        public Province(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }
}
