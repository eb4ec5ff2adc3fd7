/*
 * Maps an animation fraction to a value that travels from the start past the offset point and then
 * back to the end, at one speed along the whole path, giving a single bounce.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import com.nineoldandroids.animation.TypeEvaluator;

public class BounceEvaluator implements TypeEvaluator {
	/**
	 * Turning point of the path, given as an absolute value on the animated property's own scale.
	 */
	float offset = 1;

	BounceEvaluator() {
	}

	BounceEvaluator(float offset) {
		this.offset = offset;
	}

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		float originStart = ((Number) startValue).floatValue();
		float originEnd = ((Number) endValue).floatValue();
		//动画全程占的距离:回去 那段+回来 那段
		float total = Math.abs(originEnd - offset) + Math.abs(offset - originStart);

		float firstSectionLength = Math.abs(offset - originStart);//第一段下来的长度
		int firstSectionDirection = (offset - originStart) > 0 ? 1 : -1;//1表征向下，-1表征向上
		int secondSectionDirection = (originEnd - offset) > 0 ? 1 : -1;//1表征向下，-1表征向上


		// Example: start 100, end 0, offset -30 gives total 160 and first leg 130; fraction 0.5
		// gives 100 - 80 = 20, fraction 0.9 is 14 past the turning point and gives -16, and
		// fraction 1 gives 0.
		float originResult = fraction * total * firstSectionDirection + originStart;//依原始过程计算的返回值
		float remainedDistance = Math.abs(fraction * total) - firstSectionLength;//刚到反弹点时要多退的距离
		return remainedDistance > 0 ? offset + secondSectionDirection * remainedDistance :
				originResult;
	}
}
