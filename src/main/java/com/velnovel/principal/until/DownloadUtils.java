/*
 * Downloads an APK through the system DownloadManager and opens the package installer when it
 * finishes. downloadAPK builds and enqueues the request, stores its id in downloadId and registers
 * receiver for completion broadcasts. receiver hands off to checkStatus, which looks up that id;
 * on success or failure it unregisters receiver and either calls installAPK or shows a toast.
 * downloadAPK has to run first, because checkStatus and installAPK both rely on the
 * downloadManager and downloadId it sets.
 */
package com.velnovel.principal.until;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.velnovel.principal.custom.App;

import java.io.File;

public class DownloadUtils
{
	private String APK_dir = "";
	private String APK_file = "";
	private Context mContext;
	private DownloadManager downloadManager;
	private long downloadId;

	public DownloadUtils(Context context){
		mContext = context;
	}

	/**
	 * Uses the internal files directory when external storage is not mounted, creates the
	 * apk/download folder, then deletes any earlier APK left at the fixed file path.
	 */
	private void initAPKDir() {
		if (!isHasSdcard()) {
			APK_dir = App.getInstance().getFilesDir().getAbsolutePath()
					+ "/apk/download/";
		} else {
			APK_dir = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/apk/download/";
		}
		File destDir = new File(APK_dir);
		if (!destDir.exists()) {
			// mkdirs also creates missing parents, e.g. both apk and download on first use.
			destDir.mkdirs();
		}

		if (!isHasSdcard()) {
			APK_file = App.getInstance().getFilesDir().getAbsolutePath()
					+ "/apk/download/youzhao_principl.apk";
		} else {
			APK_file = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/apk/download/youzhao_principl.apk";
		}
		File apkFile = new File(APK_file);
		if (apkFile.exists()) {
			// 存在刪除
			apkFile.delete();
		}
	}
	/**
	 * True only for MEDIA_MOUNTED; read-only, removed or unmounted media all count as absent.
	 */
	private boolean isHasSdcard() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public void downloadAPK(String url, String name){
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// 漫游时不允许下载
		request.setAllowedOverRoaming(false);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		request.setTitle("\u6821\u957f\u7aef\u6b63\u5728\u4e0b\u8f7d...");
		request.setDescription("\u6b63\u5728\u4e0b\u8f7d,\u8bf7\u7a0d\u540e...");
		// 设置为可见和可管理
		request.setVisibleInDownloadsUi(true);
		initAPKDir();
		// 设置下载文件保存的路径和文件名
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
		// Kept in a field because checkStatus and installAPK query this same manager later.
		downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		// 将下载请求加入下载队列，加入下载队列后会给该任务返回一个long型的id，通过该id可以取消任务，重启任务等等
		downloadId = downloadManager.enqueue(request);
		// 注册广播接收者，监听下载状态
		mContext.registerReceiver(receiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

	}

	/**
	 * The intent's own download id is not read; checkStatus filters by the stored downloadId
	 * instead.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 检查下载状态
			checkStatus();
		}
	};

	// 检查下载状态
	private void checkStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		//通过下载的id查找
		query.setFilterById(downloadId);
		Cursor c = downloadManager.query(query);
		// An empty cursor skips all handling, but the cursor is still closed below.
		if (c.moveToFirst()) {
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			// Paused, pending and running states do nothing, so the receiver stays registered for
			// the next broadcast.
			switch (status) {
				case DownloadManager.STATUS_PAUSED:
				case DownloadManager.STATUS_PENDING:
				case DownloadManager.STATUS_RUNNING:
					//正在下载，不做任何事情
					break;
				// Terminal states unregister the receiver first, so later broadcasts are no longer
				// delivered.
				case DownloadManager.STATUS_SUCCESSFUL:
					//完成,安装
					mContext.unregisterReceiver(receiver);
					installAPK();
					break;
				case DownloadManager.STATUS_FAILED:
					//下载失败，提示用户
					mContext.unregisterReceiver(receiver);
					Toast.makeText(mContext, "\u4e0b\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
					break;
			}
		}
		c.close();
	}

	private void installAPK() {
		// getUriForDownloadedFile returns null unless the download succeeded, and then no
		// installer is opened.
		Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
		if (downloadFileUri != null) {
			Intent intent= new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
			// NEW_TASK lets startActivity work when mContext is not an Activity, such as an
			// application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
}
