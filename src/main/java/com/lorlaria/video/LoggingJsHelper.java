/*
 * Concrete JsHelper that exposes invoke and the log methods to page JavaScript through
 * @JavascriptInterface and fills the level tables. invoke logs each call, then JsHelper picks a
 * table by level and an entry by index, and the base class turns a null entry into error code 4.
 * Only levels 0, 1 and 10 have tables here, and each factory builds a fresh action per call.
 * Levels 2 through 6 always yield null.
 */
package com.lorlaria.video;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.lorlaria.video.handler.BackgroundTaskAction;
import com.lorlaria.video.handler.CacheBatchSaveAction;
import com.lorlaria.video.handler.CacheLookupAction;
import com.lorlaria.video.handler.CacheRemoveAction;
import com.lorlaria.video.handler.CacheSaveAction;
import com.lorlaria.video.handler.CloseActivityAction;
import com.lorlaria.video.handler.DisabledAction;
import com.lorlaria.video.handler.EmptyResultAction;
import com.lorlaria.video.handler.ModeStateAction;
import com.lorlaria.video.handler.NetStateAction;
import com.lorlaria.video.handler.NoOpAction;
import com.lorlaria.video.handler.NullAction;
import com.lorlaria.video.handler.QuadForwardAction;
import com.lorlaria.video.handler.StateCheckAction;
import com.lorlaria.video.handler.StateValidationAction;
import com.lorlaria.video.handler.StubAction;
import com.lorlaria.video.handler.UnsupportedAction;
import com.lorlaria.video.handler.VersionInfoAction;

public final class LoggingJsHelper extends JsHelper {

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            ad上下文
	 * @param resultSource
	 *            结果来源
	 */
	public LoggingJsHelper(AdContext context, ResultSource resultSource) {
		super(context, resultSource);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            ad上下文
	 * @param resultSource
	 *            结果来源
	 * @param dispatcher
	 *            外部action分发接口
	 */
	public LoggingJsHelper(AdContext context, ResultSource resultSource,
			JsDispatcher dispatcher) {
		super(context, resultSource, dispatcher);
	}

	@Override
	@JavascriptInterface
	public final String invoke(int level, int index, String param) {
		// Logs the level, index and raw param at error level under the tag JSHelper for every
		// call, before dispatch.
		Log.e("JSHelper","js call(" + level + "," + index + "," + param + ")");

		return super.invoke(level, index, param);
	}

	@Override
	@JavascriptInterface
	public final boolean jsVerbose(String logContent) {
		return super.jsVerbose(logContent);
	}

	@Override
	@JavascriptInterface
	public final boolean jsDebugEnabled(String param) {
		return super.jsDebugEnabled(param);
	}

	@Override
	@JavascriptInterface
	public final boolean jsErrorEnabled(String param) {
		return super.jsErrorEnabled(param);
	}

	@Override
	@JavascriptInterface
	public final boolean jsInfoEnabled(String param) {
		return super.jsInfoEnabled(param);
	}

	@Override
	@JavascriptInterface
	public final boolean jsWarnEnabled(String param) {
		return super.jsWarnEnabled(param);
	}

	@Override
	@JavascriptInterface
	public final boolean jsWarn(String param) {
		return super.jsWarn(param);
	}

	@Override
	@JavascriptInterface
	public final boolean jsInfo(String param) {
		return super.jsInfo(param);
	}

	@Override
	@JavascriptInterface
	public final boolean jsError(String param) {
		return super.jsError(param);
	}

	@Override
	final JsAction createLevel0Action(int index) {
		BaseResponse action = null;

		try {
			// Unlisted indexes such as 6, 8, 13 and above, or negatives leave action null, and a
			// constructor throw is swallowed and also gives null, so invoke answers error code 4
			// in both cases.
			switch (index) {
			case 0:
				action = new ModeStateAction();
				break;
			case 1:
				action = new NetStateAction();
				break;
			case 2:
				action = new EmptyResultAction();
				break;
			case 3:
				action = new UnsupportedAction();
				break;
			case 4:
				action = new StubAction();
				break;
			case 5:
				action = new BackgroundTaskAction();
				break;
			case 7:
				action = new DisabledAction();
				break;
			case 9:
				action = new NoOpAction();
				break;
				
			case 10:
				action = new QuadForwardAction();
				break;
				
			case 11:
				action = new NullAction();
				break;
			case 12:
				action = new CloseActivityAction();
				break;
				
			}

		} catch (Throwable t) {
			// ignore
		}

		return action;
	}

	@Override
	final JsAction createLevel1Action(int index) {
		BaseResponse action = null;

		try {
			// Only indexes 0 to 2 are mapped; any other index gives null.
			switch (index) {
			case 0:
				action = new VersionInfoAction();
				break;
			case 1:
				action = new StateValidationAction();
				break;
			case 2:
				action = new StateCheckAction();
				break;
			}
		} catch (Throwable t) {
			// ignore
		}

		return action;
	}

	/**
	 * Levels 2 to 6 have no actions, so invoke answers every call to them with error code 4.
	 */
	@Override
	final JsAction createLevel2Action(int index) {
		return null;
	}

	@Override
	final JsAction createLevel3Action(int index) {
		return null;
	}

	@Override
	final JsAction createLevel4Action(int index) {
		return null;
	}

	@Override
	final JsAction createLevel5Action(int index) {
		return null;
	}

	@Override
	final JsAction createLevel6Action(int index) {
		return null;
	}

	@Override
	final JsAction createLevel10Action(int index) {
		ArgJsResponse action = null;

		// Unlike the other tables, this switch has no try, so a constructor throw reaches the
		// catch in invoke, which then answers error code 3. These actions extend ArgJsResponse, so
		// their param must carry an "a" JSON object.
		switch (index) {
		case 0:
			action = new CacheLookupAction();
			break;
		case 1:
			action = new CacheSaveAction();
			break;
		case 2:
			action = new CacheRemoveAction();
			break;
		case 3:
			action = new CacheBatchSaveAction();
			break;
		}

		return action;
	}
}
