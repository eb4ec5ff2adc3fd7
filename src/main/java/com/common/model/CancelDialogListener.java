package com.common.model;

/**
 * One question of the user's to the weather team and its answer (a SuggestInfo row).
 */
public final class CancelDialogListener {
	public int id;
	/**
	 * Text fields start empty rather than null.
	 */
	public String questNo = "";
	public String quest = "";
	public int flag;
	public String askTime = "";
	public String answerTime = "";
	public String answer = "";
}
