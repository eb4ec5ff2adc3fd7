package com.nd.calendar.download;

import java.util.List;

/**
 * Finds cities (CityItem) by the start of their name, their pinyin or their pinyin initials.
 */
public interface CitySearcher {
	/**
	 * Each adds its matches to found, as CityItem entries.
	 */
	boolean searchByName(String key, List found);

	boolean searchByPinyin(String key, List found);

	boolean searchByInitials(String key, List found);
}
