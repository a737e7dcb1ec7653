/*
 * Holds one environment reading as strings: sensor and community ids, cO2, voc1, voc2, humidity,
 * temperature and recordtime. The constructor fills all eight at once, setters can replace any of
 * them later, and toString prints them in declaration order.
 */
package com.calsania.domain;

/**
 * @ClassName: Environmenta
 * @Description:社区环境数据bean类
 */
public class Environmenta {

    private String SensorID;
    private String communityID;
    private String cO2;
    private String voc1;
    private String voc2;
    private String humidity;
    private String temperature;
    private String recordtime;

    /**
     * This is the only constructor and it takes all eight values. No no-arg constructor is
     * declared, so new Environmenta() does not compile.
     */
    public Environmenta(String sensorID, String communityID, String cO2, String voc1, String voc2, String humidity,
                        String temperature, String recordtime) {
        super();
        // SensorID needs no this prefix because the field starts with a capital letter and the
        // parameter does not.
        SensorID = sensorID;
        this.communityID = communityID;
        this.cO2 = cO2;
        this.voc1 = voc1;
        this.voc2 = voc2;
        this.humidity = humidity;
        this.temperature = temperature;
        this.recordtime = recordtime;
    }

    public String getCommunityID() {
        return communityID;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getRecordtime() {
        return recordtime;
    }

    public String getSensorID() {
        return SensorID;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getVoc1() {
        return voc1;
    }

    public String getVoc2() {
        return voc2;
    }

    /**
     * Readings come back as the raw strings stored, so callers must parse them before comparing or
     * averaging.
     */
    public String getcO2() {
        return cO2;
    }

    public void setCommunityID(String communityID) {
        this.communityID = communityID;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setRecordtime(String recordtime) {
        this.recordtime = recordtime;
    }

    public void setSensorID(String sensorID) {
        SensorID = sensorID;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setVoc1(String voc1) {
        this.voc1 = voc1;
    }

    public void setVoc2(String voc2) {
        this.voc2 = voc2;
    }

    public void setcO2(String cO2) {
        this.cO2 = cO2;
    }

    @Override
    public String toString() {
        // A null field appears as the text null; for example, a missing humidity gives
        // humidity=null in the output.
        return "Environmenta [SensorID=" + SensorID + ", communityID=" + communityID + ", cO2=" + cO2 + ", voc1="
                + voc1 + ", voc2=" + voc2 + ", humidity=" + humidity + ", temperature=" + temperature + ", recordtime="
                + recordtime + "]";
    }

}
