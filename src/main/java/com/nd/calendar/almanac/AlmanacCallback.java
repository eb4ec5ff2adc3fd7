/*
 * Declares callbacks that accept or reject one entry or a list, each returning a boolean, plus a
 * database hook.
 */
package com.nd.calendar.almanac;

import com.common.model.CancelDialogListener;

import java.util.List;

public interface AlmanacCallback {
	boolean acceptEntries(List lists);
	boolean acceptEntry(CancelDialogListener listener);
	boolean rejectEntry(CancelDialogListener listener);
	boolean rejectEntries(List lists);
	
	void attachDatabase(AlmanacDatabase db);
}
