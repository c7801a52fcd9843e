/*
 * Builds the JavaScript injected into pages from asset scripts under js/, stored per-site ad rules
 * and app settings. Each getter reads its asset on first use and keeps the text in a field of the
 * single shared instance. buildScript joins these pieces for one page URL, adding theme colours,
 * replayed ad rules, translator-page cleanup and an optional float-ad injection. Stored values
 * pass through toJsStringContent before they go inside JavaScript string literals.
 */
package com.campus.browser.webcore;

import android.text.TextUtils;

import com.campus.base.R;
import com.campus.bean.ad.AdFloatHolder;
import com.campus.bean.ad.AdJsItem;
import com.campus.browser.bean.AdBlockItem;
import com.campus.util.FileUtils;

import app.common.settings.AppSettings;
import app.core.util.ResourceUtils;
import app.database.AdBlockDao;

import java.net.URL;
import java.util.List;
import java.util.regex.Pattern;

public class AdBlockScripts
{
	public static AdBlockScripts instance;
	
	public static AdBlockScripts getInstance()
	{
		if (AdBlockScripts.instance == null)
		{
			// 双重校验所
			synchronized (AdBlockScripts.class)
			{
				if (AdBlockScripts.instance == null)
				{
					AdBlockScripts.instance = new AdBlockScripts();
				}
			}
		}
		return AdBlockScripts.instance;
	}
	
	/**
	 * Cached text of js/ad_block.js. Like every script field here, it is refilled whenever it is
	 * empty, so an asset that reads back empty is read again on each call.
	 */
	private String adBlockJs = "";
	
	private String nightModeJs = "";
	
	private String bgColorJs = "";
	
	private String dayModeJs = "";
	
	private String sniffVideoJs = "";
	
	private String autoFillJs = "";
	
	private String translateScript = "";
	
	private String floatAdJs = "";
	
	private String injectJs = "";
	
	private String skinJs = "";
	
	private String readModeJs = "";
	
	/**
	 * Read by buildScript; while it is null, or its float item is missing, switched off or has no
	 * links, no inject script is added.
	 */
	private AdFloatHolder adConfig = null;
	
	public String getAdBlockJs()
	{
		if (TextUtils.isEmpty(adBlockJs))
		{
			adBlockJs = FileUtils.readAssetText("js/ad_block.js");
		}
		return adBlockJs;
	}
	
	/**
	 * Parts are appended in a fixed order: auto-fill, theme, ad blocking, video sniffing, reading
	 * mode, translator cleanup, float ad. If url cannot be parsed or a step throws, the catch
	 * keeps what was appended before, so a malformed url yields only the auto-fill script.
	 */
	public String buildScript(String url)
	{
		StringBuilder scriptBuilder = new StringBuilder().append(getAutoFillJs());
		try
		{
			URL netUrl = new URL(url);
			
			if (AppSettings.isNightMode())
			{
				scriptBuilder.append(getNightModeJs());
			}
			else
			{
				scriptBuilder.append(getDayModeJs());
				// the chosen page colour (mode 0: none) is painted on each day-mode page
				int eyeMode = AppSettings.getEyeProtectMode();
				// Example: mode 2 appends bgcolor.js and then a changeBgColor call with the entry
				// at index 2 of the colour array; a mode beyond the array throws, and the rest of
				// the build is skipped.
				if (eyeMode != 0)
				{
					scriptBuilder.append(getBgColorJs()).append("window.wkchangeBackground.changeBgColor(\"")
							.append(ResourceUtils.getStringArray(R.array.protect_eye_mode_color_array)[eyeMode]).append("\");");
				}
			}
			
			if (AppSettings.isAdBlockEnabled())
			{
				scriptBuilder.append(getAdBlockJs());
				
				//网站默认去广告不为空，则进行默认执行
				List<AdBlockItem> localAds = AdBlockDao.getInstance().getItemsByHost(netUrl.getHost());
				if (localAds != null && localAds.size() > 0)
				{
					for (AdBlockItem ad : localAds)
					{
						// Each stored rule becomes one call with its event name and type escaped,
						// appended after ad_block.js in the same script.
						String script = "removeAdElementAndSaveInfo(\"" + toJsStringContent(ad.getEventName()) + "\",\"" + toJsStringContent(ad.getType())  + "\",\"0\");";
						scriptBuilder.append(script);
					}
				}
			}
			scriptBuilder.append(getSniffVideoJs());
			scriptBuilder.append(getReadModeJs());
			
			if ("www.microsofttranslator.com".equals(netUrl.getHost()))
			{
				scriptBuilder.append("phxRemoveTranslateHeader(\"microsoft\");").append(translateScript);
			}
			else if ("translate.googleusercontent.com".equals(netUrl.getHost()))
			{
				scriptBuilder.append("phxRemoveTranslateHeader(\"google\");").append(translateScript);
			}
			else if ("fanyi.baidu.com".equals(netUrl.getHost()))
			{
				scriptBuilder.append("phxRemoveTranslateHeader(\"baidu\");").append(translateScript);
			}
			
			
			try
			{
				AdFloatHolder config = adConfig;
				if (adConfig != null && adConfig.floatItem != null && adConfig.floatItem.status && adConfig.floatItem.links.size() > 0)
				{
					String adUrl;
					String injectScript = getInstance().getInjectJs();
					for (AdJsItem item : adConfig.floatItem.links)
					{
						// domain is a regular expression that must match the whole url, not just
						// part of it; the break makes the first matching link the only one
						// injected.
						if (!TextUtils.isEmpty(item.domain) && Pattern.compile(item.domain).matcher(url).matches())
						{
							if (url.contains("?"))
							{
								adUrl = url + "&";
							}
							else
							{
								adUrl = url + "?";
							}
							adUrl = adUrl + "jjhappyforever=jjhappyforever";
							scriptBuilder.append(String.format(injectScript, adUrl));
							break;
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return scriptBuilder.toString();
	}
	
	private static String toJsStringContent(String value)
	{
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '_' || c == '-' || c == ':' || c == '/' || c == ' ')
			{
				sb.append(c);
			}
			else
			{
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	
	public String getAutoFillJs()
	{
		if (TextUtils.isEmpty(autoFillJs))
		{
			autoFillJs = FileUtils.readAssetText("js/auto_fill.js");
		}
		return autoFillJs;
	}
	
	public String getThemeScript()
	{
		StringBuilder scriptBuilder = new StringBuilder("");
		if (AppSettings.isNightMode())
		{
			scriptBuilder.append(getNightModeJs());
		}
		else
		{
			scriptBuilder.append(getDayModeJs());
		}
		return scriptBuilder.toString();
	}
	
	public String getBgColorJs()
	{
		if (TextUtils.isEmpty(bgColorJs))
		{
			bgColorJs = FileUtils.readAssetText("js/skin/bgcolor.js");
		}
		return bgColorJs;
	}
	
	public String getDayModeJs()
	{
		if (TextUtils.isEmpty(dayModeJs))
		{
			dayModeJs = FileUtils.readAssetText("js/day_mode.js");
		}
		return dayModeJs;
	}
	
	public String getFloatAdJs()
	{
		if (TextUtils.isEmpty(floatAdJs))
		{
			floatAdJs = FileUtils.readAssetText("js/float_ad.js");
		}
		return floatAdJs;
	}
	
	public String getInjectJs()
	{
		if(TextUtils.isEmpty(injectJs))
		{
			injectJs = FileUtils.readAssetText("js/inject.js");
		}
		return injectJs;
	}
	
	public String getNightModeJs()
	{
		if (TextUtils.isEmpty(nightModeJs))
		{
			nightModeJs = FileUtils.readAssetText("js/skin/night_mode.js");
		}
		return nightModeJs;
	}
	
	public String getReadModeJs()
	{
		if (TextUtils.isEmpty(readModeJs))
		{
			readModeJs = FileUtils.readAssetText("js/read_mode.js");
		}
		return readModeJs;
	}
	
	public String getSniffVideoJs()
	{
		if (TextUtils.isEmpty(sniffVideoJs))
		{
			sniffVideoJs = FileUtils.readAssetText("js/sniff_video.js");
		}
		return sniffVideoJs;
	}
}
