/*
 * Writes text entries to log files in a directory set by init, echoes each one to Android logcat,
 * and later posts those files to a configurable monitoring URL. Each entry written by log gets a
 * header (Android version, model, zone, two timestamps), then the text and an optional stack
 * trace. The entry is appended to the current file, and a new file named from imei, zone and date
 * is opened when none is current or the last one passed 500 KiB. init must run before log is
 * called with activation on, or before uploadLogs2, since both lock on dir and dir is null until
 * then. uploadLogs2 sends each pending file and renames it with a .sent suffix; the other helpers
 * log device, version, network and airplane-mode state.
 */
package com.normetec.prismandroid.logs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.normetec.prismandroid.service.HttpClientBuilder;
import com.normetec.prismandroid.service.preferences.ConfigurationControleurFactory;
import com.normetec.prismandroid.stacktraces.DefaultExceptionHandler;
import com.normetec.prismandroid.stacktraces.ExceptionHandler;
import com.normetec.prismandroid.stacktraces.G;
import com.normetec.prismandroid.vue.util.PrismUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PrismLogs {

	private final static String TAG = "PrismLogs";
	/**
	 * Null means the next logged entry opens a new file; it is reset on rollover and before each
	 * upload.
	 */
	private static File currentFile;
	private static File dir;
	private static String imei;
	private static String zoneRoutiere;
	/**
	 * When false, log only writes to logcat and never touches the file or dir.
	 */
	private static boolean activated;
	/**
	 * 500 * 1024 = 512000 bytes; the size is checked after each write, so a file can end somewhat
	 * larger than this.
	 */
	private static final long MAX_SIZE = 500 * 1024;
	/**
	 * Formats the date part of new file names; it is only used through date() because the format
	 * object is shared.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH-mm-ss-SSS", Locale.FRANCE);

	public static void log(String text) {
		log(text, null);
	}

	public static void log(String text, Throwable throwable) {
		if (activated) {
			// The date is taken before locking and only matters when a new file name has to be
			// built.
			String date = date();
			// Locking on dir serialises writers with each other and with the file reset in
			// uploadLogs2.
			synchronized (dir) {
				Log.d(TAG, text);
				if (currentFile == null) {
					currentFile = new File(dir, imei + "-" + zoneRoutiere + "-" + date
							+ ".logs.txt");
				}
				// Append mode, so successive entries accumulate in the same file until rollover.
				try (FileWriter writer = new FileWriter(currentFile, true)) {
					writer.write(G.ANDROID_VERSION + "\n");
					writer.write(G.PHONE_MODEL + "\n");
					// This zone comes from the configuration controller, not from the zoneRoutiere
					// given to init, so the header and the file name can differ.
					writer.write(ConfigurationControleurFactory.getInstance().getZoneRoutiere() + "\n");
					writer.write(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
							.format(new Date()) + "\n");
					writer.write(("Date de l'exception : " + new SimpleDateFormat(
							"dd/MM/yyyy HH:mm:ss").format(new Date()) + "\n"));
					writer.append(text).append("\n");
					if (throwable != null) {
						StringWriter sw = new StringWriter();
						PrintWriter pw = new PrintWriter(sw);
						throwable.printStackTrace(pw);
						writer.write(throwable.getClass().getSimpleName() + "\n");
						writer.append(sw.toString());
					}
					writer.flush();
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
					DefaultExceptionHandler.logException(e);
				}
				// Example: a file at 510000 bytes that receives a 3000-byte entry reaches 513000,
				// which exceeds 512000, so the next call starts a new file.
				if (currentFile.length() > MAX_SIZE) {
					currentFile = null;
				}
			}
		} else {
			Log.d(TAG, text);
		}
	}

	/**
	 * Uses the shared static SimpleDateFormat, which is not thread-safe, so calls are serialised.
	 */
	private static synchronized String date() {
		return dateFormat.format(new Date(System.currentTimeMillis()));
	}

	public static String getDir() {
		return dir.getAbsolutePath();
	}

	/**
	 * Only the first call creates the directory and runs old-file cleanup on it with 15; later
	 * calls only update the zone and the activation flag.
	 */
	public static void init(String dirStr, String zr, boolean enable) {
		if (dir == null) {
			dir = new File(dirStr);
			dir.mkdirs();
			currentFile = null;

			imei = "";
			
			PrismUtils.deleteOldFiles(dirStr, 15);
		}
		zoneRoutiere = zr;
		activated = enable;
	}

	/**
	 * True once init has run at least once.
	 */
	public static boolean initialised() {
		return dir != null;
	}

	/**
	 * Delegates to the exception handler's submission, which is a separate path from uploadLogs2.
	 */
	public static void uploadLogs() {
		ExceptionHandler.submitLogs();
	}

	/**
	 * Reads the URL from a configuration key and falls back to the default when the key is absent.
	 */
	public static String getURLLogs() {
		return PrismUtils.getString("mce.config.monitoring.logs.url", "https://monitoring.example/logs.php");
	}

	public static String getURLStacktraces() {
		return PrismUtils.getString("mce.config.monitoring.stacktraces.url",
				"https://monitoring.example/stacktraces.php");
	}

	public static void uploadLogs2() {
		Log.d(TAG, "Looking for logs in: " + dir.getAbsolutePath());
		String[] fileNames;
		synchronized (dir) {
			// Only names ending in .logs.txt are listed, so files already renamed with .sent are
			// skipped.
			fileNames = dir.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					return filename.endsWith(".logs.txt");
				}
			});
			// Resetting inside the lock sends later entries to a fresh file, so a file being
			// uploaded and renamed is not appended to.
			currentFile = null;
		}
		if (fileNames != null && fileNames.length > 0) {
			Log.d(TAG, "Found " + fileNames.length + " log file(s)");
			for (int i = 0; i < fileNames.length; i++) {
				try {
					File file = new File(dir, fileNames[i]);
					StringBuilder text = new StringBuilder();
					BufferedReader br = new BufferedReader(new FileReader(file));

					String line;
					while ((line = br.readLine()) != null) {
						text.append(line);
						// Lines are rejoined with the platform separator, and the last line gets
						// one too.
						text.append(System.getProperty("line.separator"));
					}
					br.close();
					// post the log contents
					OkHttpClient client = HttpClientBuilder.build();
					FormBody body = new FormBody.Builder().add("log", text.toString()).add("name", file.getName())
							.build();
					Request request = new Request.Builder().url(getURLLogs()).post(body).build();
					// An error status throws, so the file keeps its name and is sent again next time.
					try (Response response = client.newCall(request).execute()) {
						if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
						Log.d(TAG, "logfile " + file.getName() + " sent to " + getURLLogs());
					} // body fermé ici, connexion libérée
					// The rename runs only after a successful response, because a failed response
					// throws before reaching it.
					file.renameTo(new File(dir, file.getName() + ".sent"));
				} catch (Exception e) {
					// A failure on one file is printed and the loop moves on to the next file.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Trace quelques informations sur les caractéristiques de l'appareil et son
	 * état
	 */
	public static void logStartupInformation() {
		log("onCreate de PrismAndroidActivity... type de tablette=" + android.os.Build.MODEL
				+ " version android" + android.os.Build.VERSION.RELEASE);

		// If the package lookup fails, the trace is printed and no version line is logged.
		android.content.pm.PackageManager manager = PrismUtils.getPrismContext().getPackageManager();
		try {
			android.content.pm.PackageInfo info = manager.getPackageInfo(PrismUtils.getPrismContext().getPackageName(), 0);
			log("Version de l'application : " + info.versionName + "code=" + info.versionCode);
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void logTelephonyStatus() {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) PrismUtils.getPrismContext().getSystemService(Context.TELEPHONY_SERVICE);
			ConnectivityManager connManager = (ConnectivityManager) PrismUtils.getPrismContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Reads the mobile network info; a null result ends in the catch below.
			NetworkInfo mobileInfo = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// The detailed state and the extra fields are read from the mobile network info, while
			// type, operator, country and SIM state come from the telephony manager.
			String detailledState = mobileInfo.getDetailedState().name();
			String networkType = networkTypeName(telephonyManager.getNetworkType());
			String networkOperatorName = telephonyManager.getNetworkOperatorName();
			String country = telephonyManager.getNetworkCountryIso();
			String simState = simStateName(telephonyManager.getSimState());
			String extraInfo = mobileInfo.getExtraInfo();
			String failReason = mobileInfo.getReason();

			StringBuffer stringBuffer = new StringBuffer(
					"Etat actuel du réseau : state=");

			stringBuffer.append(detailledState);
			stringBuffer.append(", type=").append(networkType);
			stringBuffer.append(", operatorName=").append(networkOperatorName);
			stringBuffer.append(", country=").append(country);
			stringBuffer.append(", simstate=").append(simState);
			stringBuffer.append(", extraInfo=").append(extraInfo);
			stringBuffer.append(", failReason=").append(failReason);

			log(stringBuffer.toString());
		} catch (Exception e) {
			// Any exception, including one from missing network info, is replaced by this single
			// fixed message.
			log("impossible de tracer l'état de la 3G");
		}
	}

	private static String simStateName(int simState) {
		// States not listed below, such as not-ready or restricted codes, stay "OTHER".
		String simStateStr = "OTHER";
		switch (simState) {
			case TelephonyManager.SIM_STATE_ABSENT:
				simStateStr = "SIM_STATE_ABSENT";
				break;
			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
				simStateStr = "SIM_STATE_NETWORK_LOCKED";
				break;
			case TelephonyManager.SIM_STATE_PIN_REQUIRED:
				simStateStr = "SIM_STATE_PIN_REQUIRED";
				break;
			case TelephonyManager.SIM_STATE_PUK_REQUIRED:
				simStateStr = "SIM_STATE_PUK_REQUIRED";
				break;
			case TelephonyManager.SIM_STATE_READY:
				simStateStr = "SIM_STATE_READY";
				break;
			case TelephonyManager.SIM_STATE_UNKNOWN:
				simStateStr = "SIM_STATE_UNKNOWN";
				break;
		}
		return simStateStr;
	}

	/**
	 * HSPAP is grouped with the other HSPA and UMTS codes as 3G; types not listed below, such as
	 * CDMA codes, give "OTHER?!".
	 */
	private static String networkTypeName(int networkType) {
		String type = "OTHER?!";
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_EDGE:
			type = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			type = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_UMTS:
			type = "3G";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			type = "4G";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			type = "3G";
			break;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			type = "UNKNOWN";
			break;
		}
		return type;
	}

	/**
	 * tente de désactiver le mode avion en journalisant l'état avant
	 */
	public static void logAirplane(Context context) {
		// When airplane mode is on, a warning is logged, an AirplaneModeActivatedException is
		// reported through the default handler, and then the manager is asked to turn the mode
		// off.
		if (AirplaneModeManager.isAirplaneModeOn(context)) {
			log("ATTENTION : MODE AVION ACTIVE !");
			DefaultExceptionHandler.logException(new AirplaneModeManager.AirplaneModeActivatedException());
			AirplaneModeManager.desactivateAirPlaneMode(context);
		} else {
			log("Mode avion désactivé...ok");
		}
	}
}
