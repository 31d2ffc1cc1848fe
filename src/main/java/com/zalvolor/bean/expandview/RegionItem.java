/*
 * Read-only holder of a region's numeric code, display name, level and description;
 * RegionItemAdapter shows its name in each row.
 */
package com.zalvolor.bean.expandview;

import java.io.Serializable;

public final class RegionItem implements Serializable {

	private int code;
	private String name;
	private int level;
	private String description;

	public final String getDescription() {
		return description;
	}

	public final int getLevel() {
		return level;
	}

	public final int getCode() {
		return code;
	}

	public final String getName() {
		return name;
	}

}
