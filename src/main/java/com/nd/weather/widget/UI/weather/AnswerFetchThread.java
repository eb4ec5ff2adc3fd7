package com.nd.weather.widget.UI.weather;

import android.content.Context;

import com.common.model.CancelDialogListener;
import com.nd.calendar.almanac.AlmanacCallback;
import com.nd.calendar.almanac.WeatherInfoDao;
import com.nd.calendar.data.WeatherSourceProvider;
import com.nd.weather.widget.PreferenceHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the weather server for answers to the user's open questions; each answer found is stored
 * and "has_new_answer" is set so the screen can show it.
 */
final class AnswerFetchThread extends Thread {

	static final String ANSWER_URL = "http://weather.example/weather/answer?questno=";

	private final Context context;

	AnswerFetchThread(UIWeatherFragmentAty activity) {
		// The application context keeps the thread from holding the screen after it closes.
		context = activity.getApplicationContext();
	}

	@Override
	public void run() {
		WeatherSourceProvider.getInstance(context).getWeatherStore();
		AlmanacCallback questions = WeatherInfoDao.getInstance(context, null).getListener();
		List<CancelDialogListener> open = new ArrayList<CancelDialogListener>();
		// Nothing is asked when rejectEntries returns false.
		if (!questions.rejectEntries(open)) {
			return;
		}
		boolean answered = false;
		for (CancelDialogListener question : open) {
			HttpURLConnection connection = null;
			try {
				// The question number is encoded so spaces or "&" cannot break the query.
				connection = (HttpURLConnection) new URL(ANSWER_URL + URLEncoder.encode(question.questNo, "UTF-8")).openConnection();
				// 15 seconds each to connect and to read; one stalled question holds the loop
				// about 30 seconds at most.
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(15000);
				// A reply other than 200 skips this question; the others are still asked.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					continue;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				in.close();
				JSONObject answer = new JSONObject(out.toString("UTF-8"));
				// getString throws when "answer" is missing, so such a reply stores nothing; the
				// time may be absent and is then empty.
				question.answer = answer.getString("answer");
				question.answerTime = answer.optString("time");
				if (questions.rejectEntry(question)) {
					answered = true;
				}
			} catch (Exception e) {
				// Any failure loses only this question; the loop goes on with the next.
				e.printStackTrace();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		// The flag is only ever set here, never cleared, and only when at least one answer was
		// stored.
		if (answered) {
			PreferenceHelper.getPreferences(context, "calendarWidgetSet").edit().putBoolean("has_new_answer", true).commit();
		}
	}
}
