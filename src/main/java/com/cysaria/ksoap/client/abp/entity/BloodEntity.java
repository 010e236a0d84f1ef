/*
 * Represents one record mapped to the kSOAP2 type bloodEntity: a startTime string and seven
 * Integer fields. Three constructors fill different subsets of the fields, and any field left out
 * stays null. getProperty, getPropertyInfo and setProperty share one index order: 0 startTime, 1
 * maxPress, 2 heartRate, 3 pulseRate, 4 minPress, 5 artery, 6 id, 7 disused. That order differs
 * from both the field declarations and the constructor parameters, so a new field must be added at
 * the same index in all three methods and counted in getPropertyCount.
 */
package com.cysaria.ksoap.client.abp.entity;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class BloodEntity extends BaseObject{
    private String startTime;
    private Integer maxPress;
    private Integer minPress;
    private Integer heartRate;
    private Integer pulseRate;
    private Integer artery;
    private Integer id;
    private Integer disused;

    public Integer getDisused() {
        return disused;
    }

    public void setDisused(Integer disused) {
        this.disused = disused;
    }

    /**
     * Needed by register callers and by kSOAP2, which creates an instance through this constructor
     * when parsing.
     */
    public BloodEntity() {
		super();
	}
    
	/**
	 * Parameters run id, startTime, maxPress, heartRate, pulseRate, minPress, artery, so minPress
	 * comes after pulseRate and is easy to swap by mistake. disused stays null.
	 */
	public BloodEntity(Integer id,String startTime, Integer maxPress, Integer heartRate,
			Integer pulseRate, Integer minPress, Integer artery) {
		super();
        this.id = id;
        this.artery = artery;
		this.startTime = startTime;
		this.maxPress = maxPress;
		this.minPress = minPress;
		this.heartRate = heartRate;
		this.pulseRate = pulseRate;
	}

    /**
     * Same parameter order as the constructor above but without artery, so both artery and disused
     * stay null.
     */
    public BloodEntity(Integer id,String startTime, Integer maxPress, Integer heartRate,
                       Integer pulseRate, Integer minPress) {
        super();
        this.id = id;
        this.startTime = startTime;
        this.maxPress = maxPress;
        this.minPress = minPress;
        this.heartRate = heartRate;
        this.pulseRate = pulseRate;
    }

    /**
     * The only constructor that sets all eight fields, adding disused at the end.
     */
    public BloodEntity(Integer id,String startTime, Integer maxPress, Integer heartRate,
                       Integer pulseRate, Integer minPress, Integer artery,Integer disused) {
        super();
        this.id = id;
        this.artery = artery;
        this.startTime = startTime;
        this.maxPress = maxPress;
        this.minPress = minPress;
        this.heartRate = heartRate;
        this.pulseRate = pulseRate;
        this.disused = disused;
    }
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public Integer getMaxPress() {
		return maxPress;
	}

	public void setMaxPress(Integer maxPress) {
		this.maxPress = maxPress;
	}

	public Integer getHeartRate() {
		return heartRate;
	}

	public void setHeartRate(Integer heartRate) {
		this.heartRate = heartRate;
	}

	public Integer getPulseRate() {
		return pulseRate;
	}

	public void setPulseRate(Integer pulseRate) {
		this.pulseRate = pulseRate;
	}

	public Integer getMinPress() {
		return minPress;
	}

	public void setMinPress(Integer minPress) {
		this.minPress = minPress;
	}

	public Integer getArtery() {
		return artery;
	}

	public void setArtery(Integer artery) {
		this.artery = artery;
	}

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
	public void register(SoapSerializationEnvelope envelope) {
		// This class has no nested types, so it maps only itself.
		envelope.addMapping(NAMESPACE, "bloodEntity", getClass());
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
			case 0:
				return getStartTime();
			case 1:
				return getMaxPress();
			case 2:
				return getHeartRate();
			case 3:
				return getPulseRate();
			case 4:
				return getMinPress();
			case 5:
				return getArtery();
			case 6:
				return getId();
			case 7:
				return getDisused();
		}
		// An index outside 0 to 7 returns null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		// INTEGER_CLASS is the default and only index 0 overrides it. An unknown index therefore
		// gets an integer type and no name.
		info.type = PropertyInfo.INTEGER_CLASS;
		switch (index) {
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "startTime";
				break;
			case 1:
				info.name = "maxPress";
				break;
			case 2:
				info.name = "heartRate";
				break;
			case 3:
				info.name = "pulseRate";
				break;
			case 4:
				info.name = "minPress";
				break;
			case 5:
				info.name = "artery";
				break;
			case 6:
				info.name = "id";
				break;
			case 7:
				info.name = "disused";
				break;
		}

	}

	@Override
	public void setProperty(int index, Object value) {
		// Index 0 calls toString, so a null value throws NullPointerException there. Indexes 1 to
		// 7 cast directly to Integer, so a null value is stored as null, but a string such as
		// "120" throws ClassCastException. The envelope must therefore deliver Integer objects for
		// these fields.
		switch (index) {
			case 0:
				setStartTime(value.toString());
				break;
			case 1:
				setMaxPress((Integer) value);
				break;
			case 2:
				setHeartRate((Integer) value);
				break;
			case 3:
				setPulseRate((Integer) value);
				break;
			case 4:
				setMinPress((Integer) value);
				break;
			case 5:
				setArtery((Integer) value);
				break;
			case 6:
				setId((Integer) value);
				break;
			case 7:
				setDisused((Integer) value);
				break;
		}
	}
}
