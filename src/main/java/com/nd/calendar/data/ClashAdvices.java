package com.nd.calendar.data;

/**
 * The almanac's "clash" texts, indexed by the calendar table's chong column (the zodiac sign the
 * day clashes with, rat first).
 */
public final class ClashAdvices {
	/**
	 * There are twelve entries, so chong must be 0 to 11.
	 */
	public static final String[] advices = { "冲鼠", "冲牛", "冲虎", "冲兔", "冲龙", "冲蛇", "冲马", "冲羊", "冲猴", "冲鸡", "冲狗", "冲猪" };

	private ClashAdvices() {
	}
}
