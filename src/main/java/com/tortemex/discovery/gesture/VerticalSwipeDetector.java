/*
 * Turns a stream of MotionEvents into vertical drag callbacks on a SwipeListener. shouldIntercept
 * records the down point and, on each move, decides whether the gesture is vertical enough to
 * start dragging. onTouchEvent forwards events to shouldIntercept until dragging begins; after
 * that it feeds a VelocityTracker, reports each vertical step through onDrag and finishes with
 * onDragEnd carrying the fling result. The fields dragging, tracking, lastY and downY are shared
 * by both paths, and resetState clears them together on up or cancel.
 */
package com.tortemex.discovery.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 竖直方向滑动的触摸手势处理类
 */
public class VerticalSwipeDetector {
	private int touchSlop; // 拖动的阈值
	private float downX;
	private float downY;
	private SwipeListener listener;
	/**
	 * Set once a move passes the checks in shouldIntercept. From then on, onTouchEvent reports
	 * moves itself instead of delegating.
	 */
	private boolean dragging;
	/**
	 * Set by an ACTION_DOWN in onTouchEvent. While it holds and dragging does not, onTouchEvent
	 * only forwards events to shouldIntercept.
	 */
	private boolean tracking;
	/**
	 * A value of -1 after reset means no move has been reported since dragging began, so the first
	 * onDrag gets offset 0.
	 */
	private float lastY;
	private int minFlingVelocity; // 触发fling所需要的最小初速度
	private int maxFlingVelocity;
	private VelocityTracker velocityTracker;
	/**
	 * When true, no touch slop is needed and downs whose y is below the value passed to
	 * shouldIntercept are ignored. When false, dragging needs a downward move of at least
	 * touchSlop.
	 */
	private boolean interceptable = true;
	/**
	 * Holds the last value handed to shouldIntercept, so onTouchEvent can pass it back while no
	 * drag has started.
	 */
	private int activePointerId;
	
	private VerticalSwipeDetector() {}
	
	/**
	 * 构造方法
	 * @param context 应用上下文
	 * @param listener_ SwipeListener对象
	 */
	public VerticalSwipeDetector(Context context, SwipeListener listener_) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		listener = listener_;
	}

	/**
	 * 重置拖动状态
	 */
	private void resetState() {
		dragging = false;
		tracking = false;
		lastY = -1;
		downY = -1;
		// Recycling returns the tracker to the platform pool; the next tracked event obtains a new
		// one.
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
	
	public float getDownY() {
		return downY;
	}
	
	/**
	 * 设置是否可拦截
	 */
	public void setInterceptable(boolean b) {
		interceptable = b;
	}
	
	/**
	 * touch事件处理
	 * 
	 * @param ev MotionEvent对象
	 */
	public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            tracking = true;
        }

        // Until a drag starts, events go only to shouldIntercept and are consumed without reaching
        // the velocity tracker, so fling speed is measured from the start of the drag.
        if (tracking) {
            if (!dragging) {
                shouldIntercept(ev, activePointerId);
                return true;
            } else if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
                lastY = ev.getY();
            }
        }

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		int action = ev.getActionMasked();
		// count === 1表示单指触屏，否则为多指触屏。
		int count = ev.getPointerCount();
		switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					boolean isFling = false;
					float yv = 0;
					// 抬起时计算是否fling
					if (action == MotionEvent.ACTION_UP) {
						final VelocityTracker velocityTracker = this.velocityTracker;
						int pointerId = ev.getPointerId(0);
						// Velocity is in pixels per second, capped at maxFlingVelocity. With
						// minFlingVelocity 50, a release at -800 px/s is a fling and keeps its
						// sign.
						velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
						yv = velocityTracker.getYVelocity(pointerId);
						if (Math.abs(yv) > minFlingVelocity) {
							isFling = true;
						}
					}
					listener.onDragEnd(isFling, yv);
				}
				resetState();
				break;

			case MotionEvent.ACTION_POINTER_UP:
				final VelocityTracker velocityTracker = this.velocityTracker;
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				// 被抬起的index
				int upIndex = ev.getActionIndex();
				// 根据index获取抬起的id
				int upId = ev.getPointerId(upIndex);
				float upXV = velocityTracker.getXVelocity(upId);
				float upYV = velocityTracker.getYVelocity(upId);
				// If any remaining pointer moves against the lifted one, the tracker is cleared so
				// the opposed samples give no fling. Opposed means a negative dot product of the
				// two velocity vectors: for example, lifted (0, 300) and remaining (0, -200) give
				// -60000.
				for (int index = 0; index < count; ++index) {
					if (index == upIndex) {
						continue;
					}

					int id = ev.getPointerId(index);
					float xv = velocityTracker.getXVelocity(id);
					float yv = velocityTracker.getYVelocity(id);
					float dot = upXV * xv + upYV * yv;
					if (dot < 0) {
						velocityTracker.clear();
						break;
					}
				}
				break;
			// move的处理，如果是在拖动，则回调onDrag
			case MotionEvent.ACTION_MOVE:
				float y = ev.getY();

				// An unchanged y is skipped. With lastY 200 and y 212, yOffset is 12.
				if (dragging && y != lastY) {
					float yOffset = 0;
					if (lastY != -1) {
						yOffset = y - lastY;
					}
					
					listener.onDrag(y, yOffset);

					lastY = y;
				}
				break;
			default:
				break;
		}

		return true;
	}
	
	/**
	 * 触屏事件处理,是否应该拦截此次触屏事件
	 * 
	 * @param ev MotionEvent对象
	 * @param activePointerId 可拦截时，按下位置y小于该值则不开始跟踪
	 */
	public boolean shouldIntercept(MotionEvent ev, int activePointerId) {

		this.activePointerId = activePointerId;
		float x = ev.getX();
		float y = ev.getY();

		switch (ev.getAction()) {
		//记录初始位置
		case MotionEvent.ACTION_DOWN: 

			// A down records its position only when the listener allows it. In interceptable mode,
			// a down whose y is below the passed value stays unrecorded, so downY keeps its reset
			// value and later moves are ignored.
			if (listener.canStartDrag(ev)) {							
				if (interceptable && y < activePointerId) {
					break;
				}
				downX = x;
				downY = y;
			}
			break;

		// 当恢复时
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (dragging) {
				listener.onDragEnd(false, 0);
			}
			resetState();
			break;

		// 滑动时
		case MotionEvent.ACTION_MOVE:
			// downY above 0 means a down was recorded since the last reset, which sets it to -1.
			if (downY > 0) {
				if (!dragging) {
					float dy = y - downY;
					float dx = x - downX;

					if (!interceptable) {
						// This mode needs a downward move of at least touchSlop that is more
						// vertical than horizontal. With slop 16, a down at (50,100) followed by a
						// move to (55,120) gives dy 20 and dx 5, so dragging starts; a move to y
						// 90 never starts it.
						if (dy >= touchSlop) {
							// 当偏移量大于touchSlop，同时纵向距离大于横向距离，则开始拖动
							if (Math.abs(dy) > Math.abs(dx)) {
								dragging = true;
								listener.onDragStart(y);
							}
						}
					} else {
						// This mode has no slop: any move, up or down, that is more vertical than
						// horizontal starts dragging at once.
						if (Math.abs(dy) > Math.abs(dx)) {
							dragging = true;
							listener.onDragStart(y);
						}
					}
				}
			} 
			break;
		default:
			break;
		}
		return dragging;
	}
	
	public float getLastY() {
		return this.lastY;
	}
}
