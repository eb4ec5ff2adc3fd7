/*
 * Builds the list of security questions offered in the chooser from two sources: custom questions
 * stored in HideAppSettings as one "|"-separated string, and the preset string array resource.
 * Custom entries come first with type 2, presets follow with type 0, and the final preset becomes
 * the type 1 entry. The static checkAnswer looks a text up in the same two sources without
 * building items.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.Context;

import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.nd.hilauncherdev.drawer.t9.search.TextUtil;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class SecurityQuestions {

	private ArrayList questions;

	/**
	 * With a null context nothing is loaded, and questions stays null.
	 */
	public SecurityQuestions(Context context){
		if(context!=null){
			this.questions = this.loadQuestions(context);
		}
	}
	
	/**
	 * 加载问题
	 * */
	public ArrayList loadQuestions(Context context){
		String[] presetQuestions = context.getResources().getStringArray(R.array.mibao_questions);
		String userQuestionStr = HideAppSettings.getInstance().getMibaoCustomQuestions();
		questions = new ArrayList();
		if(!TextUtil.isEmpty(userQuestionStr)){
			// Example: stored text "A|B" gives two type 2 entries, A then B. The escape is needed
			// because split takes a regex, and a bare | would split between every character.
			String userQuestions[] = userQuestionStr.split("\\|");
			for(String question:userQuestions) {
                MiBaoQuestionInfo item = new MiBaoQuestionInfo();
                item.text = question;
                // 自定义问题
                item.type = 2;
                questions.add(item);
            }
		}
		// Example: presets [P1, P2, P3] after customs A and B give A(2), B(2), P1(0), P2(0),
		// P3(1).
		for(int i = 0; i < presetQuestions.length; i++) {
            MiBaoQuestionInfo item = new MiBaoQuestionInfo();
            item.text = presetQuestions[i];
            if (i == presetQuestions.length - 1) {
                // 最后一项用于新建自定义问题
                item.type = 1;
            } else {
                // 预设问题
                item.type = 0;
            }
            questions.add(item);
        }
		return questions;
	}
	
	/**
	 * 获取问题列表
	 * */
	public List getQuestions(){
		// Returns a fresh list holding the same item objects. Callers may add or remove entries
		// without changing the stored list, but changes to an item are shared.
		List o = new ArrayList();
		o.addAll(questions);
		return o;
	}
	
	/**
	 * 检查问题是否在预设问题或自定义问题中
	 * @param  cxt 上下文
	 * @param  answer 待检查的问题
	 * */
	public static boolean checkAnswer(Context cxt,String answer){
		// Presets are checked first, so the text of the last preset, the type 1 entry, also counts
		// as a match.
		String[] presetQuestions = cxt.getResources().getStringArray(R.array.mibao_questions);
		int index = -1;
		if((index = TextUtil.indexOf(presetQuestions, answer))>-1){
			return true;
		}
		String userQuestionStr = HideAppSettings.getInstance().getMibaoCustomQuestions();
		if(!TextUtil.isEmpty(userQuestionStr)){
			String userQuestions[] = userQuestionStr.split("\\|");
			if(userQuestions != null)
				if((index = TextUtil.indexOf(userQuestions, answer))>-1){
					return true;
				}
		}
		return false;
	}
	
	
}
