package com.tortemex.discovery.gesture;

import android.view.MotionEvent;

/**
 * SwipeDetector的回调实现
 * 包括初始化拖动、拖动中、拖动结束、是否可以开始拖动
 */
public interface SwipeListener {
	
	/**
	 * 初始化拖动
	 * @param y
	 */
	public void onDragStart(float y);
	
	/**
	 * 拖动中
	 * @param y 当前y值
	 * @param yOffset 与上一次事件y的差值
	 */
	public void onDrag(float y, float yOffset);
	
	/**
	 * 拖动结束
	 * @param isFling 是否fling
	 */
	public void onDragEnd(boolean isFling, float yVelocity);	

	/**
	 * 是否可以开始拖动
	 * @param ev
	 * @return
	 */
	boolean canStartDrag(MotionEvent ev);
}
