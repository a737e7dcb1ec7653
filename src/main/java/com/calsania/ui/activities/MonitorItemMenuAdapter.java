package com.calsania.ui.activities;

/**
 * The five readings of the environment chart, in ComplexityFragment's type order.
 */
public class MonitorItemMenuAdapter extends StringArrayMenuAdapter {

	public MonitorItemMenuAdapter() {
		// Keep this order in step with ComplexityFragment's types; reordering would mislabel the
		// readings.
		super(new String[] { "二氧化碳", "voc1", "voc2", "温度", "湿度" });
	}
}
