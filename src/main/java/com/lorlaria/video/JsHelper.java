package com.lorlaria.video;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.lorlaria.TvAdvert;
import com.lorlaria.sdk.model.Advert;

/**
 * <p>广告JS能力对外封装</p>
 */
public abstract class JsHelper {
	private AdContext adContext;
	private ResultSource resultSource;
	private JsDispatcher dispatcher;
	
	/**
	 * Optional. When set, they are pushed into each BaseResponse action just before it runs.
	 */
	private WebBrowser browser;
	private JsExtension extension;
	

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            ad上下文
	 * @param resultSource
	 *            结果来源
	 */
	public JsHelper(AdContext context, ResultSource resultSource) {
		this.adContext = context;
		this.resultSource = resultSource;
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
	public JsHelper(AdContext context, ResultSource resultSource,
			JsDispatcher dispatcher) {
		this.adContext = context;
		this.resultSource = resultSource;
		this.dispatcher = dispatcher;
	}

	/**
	 * 外界广告js调用,内部集中分发给各请求action处理 </p><b>注意: 找不到处理动作时返回错误码4的json串，
	 * 调用异常时返回错误码3的json串</b>
	 * 
	 * @param level
	 *            第一级参数
	 * @param index
	 *            第二级参数
	 * @param param
	 *            自定义参数
	 * @return 响应字符串
	 */
	public String invoke(int level, int index, String param) {
		String result = null;

		try {
			JsAction action = null;
				
			// 分发内部支持的JS调用
			switch (level) {
			// The level picks a table and the index the entry in it. Any other level, including
			// negatives, goes to the external dispatcher, and only if it accepts the level.
			case 0:
				action = createLevel0Action(index);
				break;
			case 1:
				action = createLevel1Action(index);
				break;
			case 2:
				action = createLevel2Action(index);
				break;
			case 3:
				action = createLevel3Action(index);
				break;
			case 4:
				action = createLevel4Action(index);
				break;
			case 5:
				action = createLevel5Action(index);
				break;
			case 6:
				action = createLevel6Action(index);
				break;
			case 10:
				action = createLevel10Action(index);
				break;
			// 特殊
			case 100:
				// 100 never reaches the dispatcher and always answers with error code 4.
				action = null;
				break;
			default:
				if (dispatcher != null && dispatcher.accepts(level)){
					action = dispatcher.dispatch(level, index);
				}
				break;
			}

			// No action gives error code 4, e.g. {"c":4}.
			if (action == null) {
				result = BaseResponse.errorJson(4);
			} else {

				try {
					// A failure while injecting browser or extension still lets the action run.
					if(action instanceof BaseResponse){
						BaseResponse response = (BaseResponse) action;
						
						if(browser != null){
							response.setBrowser(browser);
						}
						
						if(extension != null){
							response.setExtension(extension);
						}
					}
				} catch (Throwable t) {
					// ignore
				}
				
				result = action.execute(adContext, resultSource, param);
			}
		} catch (Throwable t) {
			// ignore
		}

		// A null result from the action or any exception ends as error code 3.
		if (result == null) {
			result = BaseResponse.errorJson(3);
		}

		return result;
	}

	/**
	 * 创建第一层参数为0的JS调用动作
	 * 
	 * @param index
	 *            第二层参数
	 * @return 可执行的JS请求处理体
	 */
	abstract JsAction createLevel0Action(int index);

	/**
	 * 创建第一层参数为1的JS调用动作
	 * 
	 * @param index
	 *            第二层参数
	 * @return 可执行的JS请求处理体
	 */
	abstract JsAction createLevel1Action(int index);

	/**
	 * 创建第一层参数为2的JS调用动作
	 * 
	 * @param index
	 *            第二层参数
	 * @return 可执行的JS请求处理体
	 */
	abstract JsAction createLevel2Action(int index);

	/**
	 * 创建第一层参数为3的JS调用动作
	 * 
	 * @param index
	 *            第二层参数
	 * @return 可执行的JS请求处理体
	 */
	abstract JsAction createLevel3Action(int index);

	/**
	 * 创建第一层参数为4的JS调用动作
	 * 
	 * @param index
	 *            第二层参数
	 * @return 可执行的JS请求处理体
	 */
	abstract JsAction createLevel4Action(int index);

	/**
	 * 创建第一层参数为5的JS调用动作
	 * 
	 * @param index
	 *            第二层参数
	 * @return 可执行的JS请求处理体
	 */
	abstract JsAction createLevel5Action(int index);

	/**
	 * 创建第一层参数为6的JS调用动作
	 * 
	 * @param index
	 *            第二层参数
	 * @return 可执行的JS请求处理体
	 */
	abstract JsAction createLevel6Action(int index);

	/**
	 * 创建第一层参数为10的JS调用动作
	 * 
	 * @param index
	 *            第二层参数
	 * @return 可执行的JS请求处理体
	 */
	abstract JsAction createLevel10Action(int index);

	/**
	 * 广告内部js日志输出
	 * 
	 * @param logContent
	 *            日志内容
	 * @return 是否调用成功
	 */
	public boolean jsVerbose(String logContent) {
		// The log methods return true only if the logger did not throw.
		boolean jsOk = false;
		try {
			DebugLogger.logVerbose(logContent);
			jsOk = true;
		} catch (Throwable t) {
			// ignore
		}
		return jsOk;
	}

	/**
	 * 是否显示debug日志
	 */
	public boolean jsDebugEnabled(String param) {
		// The four enabled checks ignore their argument and always return true.
		return true;
	}

	/**
	 * 是否显示info调试日志
	 * 
	 */
	public boolean jsInfoEnabled(String param) {
		return true;
	}

	/**
	 * 是否显示error调试日志
	 * 
	 */
	public boolean jsErrorEnabled(String param) {
		return true;
	}

	/**
	 * 是否显示warn调试日志
	 * 
	 */
	public boolean jsWarnEnabled(String param) {
		return true;
	}

	/**
	 * 广告内部js直接log warning
	 * 
	 * @param param
	 *            日志内容
	 * @return 是否调用成功
	 */
	public boolean jsWarn(String param) {
		boolean jsOk = false;
		try {
			DebugLogger.logWarn(param);
			jsOk = true;
		} catch (Throwable t) {
			// ignore
		}
		return jsOk;
	}

	/**
	 * 广告内部js直接log info
	 * 
	 * @param param
	 *            日志内容
	 * @return 是否调用成功
	 */
	public boolean jsInfo(String param) {
		boolean jsOk = false;
		try {
			DebugLogger.logInfo(param);
			jsOk = true;
		} catch (Throwable t) {
			// ignore
		}
		return jsOk;
	}

	/**
	 * 广告内部js直接log error
	 * 
	 * @param param
	 *            日志内容
	 * @return 是否调用成功
	 */
	public boolean jsError(String param) {
		boolean jsOk = false;
		try {
			DebugLogger.logErrorMessage(param);
			jsOk = true;
		} catch (Throwable t) {
			// ignore
		}
		return jsOk;
	}

	/**
	 * 得到广告参数
	 * 
	 * @return
	 */
	@JavascriptInterface
	public String getParam() {
		String result = "";
		try {
			// Any exception, including no current advert, leaves the empty string. A non-null
			// advert's param is returned as is and may be null.
			Advert advert = TvAdvert.getInstance().getCurrentAdvert();
			Log.e("tag", "getParam:"+advert.getParam());
			result = advert.getParam();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Takes effect for later invoke calls. Passing null stops the injection.
	 */
	public void setYmWebBrowser(WebBrowser browser) {
		this.browser = browser;
	}

	public void setExtendJsObject(JsExtension extension) {
		this.extension = extension;
	}
}
