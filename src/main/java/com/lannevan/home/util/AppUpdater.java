/*
 * Checks the server for a newer app version and runs the whole update through one Handler.
 * checkUpdate sends the version request, and the reply shows a prompt the user can't cancel.
 * Confirming downloads the APK to a fixed external path while progress messages move the arrow
 * button. The finish message installs the file after a one-second delay, but only if its package
 * and signatures match the running app. The context, version info, dialog and button are fields
 * shared between these callbacks, so checkUpdate must run first to set context.
 */
package com.lannevan.home.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.lannevan.home.R;
import com.ixlevan.utils.library.bean.DownLoad;
import com.ixlevan.utils.library.bean.Version;
import com.ixlevan.utils.library.common.AppUtils;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.http.HttpMethod;
import com.ixlevan.utils.library.view.ArrowDownloadButton;

import java.io.File;
import java.util.Arrays;

public class AppUpdater {
	private Context context;
	/**
	 * 安装包路径
	 */
	private final String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/dysm.apk";
	
	private Version versionInfo;
	private ArrowDownloadButton downloadButton;
	private Dialog updateDialog;
	
	/**
	 * 检查更新
	 */
	public void checkUpdate(Context context) {
		this.context = context;
		HttpMethod.checkVersion(handler);
	}
	
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10054://更新
				// This message carries the Version reply; nothing happens unless the reply reports
				// success and contains data.
				versionInfo = (Version) msg.obj;
				if(versionInfo!=null&&versionInfo.isSussess()&&versionInfo.getData()!=null){
                    // The server's version code is saved to "VERSION_CODE" before the comparison,
                    // so it is stored even when no update is offered.
                    SpUtils.getInstance(context).put("VERSION_CODE",Integer.valueOf(versionInfo.getData().getCommonid()));
					// An update is offered only when the server code is strictly greater, e.g. 12
					// on the server against 11 installed; equal codes show nothing.
					if(versionInfo.getData().getCommonid()>AppUtils.getVersionCode(context)){
						
						View view = LayoutInflater.from(context).inflate(R.layout.version_pop, null);
						TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
						TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

						updateDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
						updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						updateDialog.setTitle(null);
						// The dialog can't be cancelled, so the back key can't close it; only the
						// cancel button or the install step dismisses it.
						updateDialog.setCancelable(false);
						updateDialog.setContentView(view);
					   updateDialog.getWindow().setGravity(Gravity.CENTER);
						updateDialog.show();
						
						tv_confirm.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								View updateView= LayoutInflater.from(context).inflate(R.layout.update_version, null);
								downloadButton = (ArrowDownloadButton) updateView.findViewById(R.id.arrow_download_button);
								// The same dialog switches to the download view. downloadButton is
								// assigned only here, so the progress messages expect confirm to
								// have been tapped.
								updateDialog.setContentView(updateView);

								//1.安装包已存在，先删除
								File file = new File(apkPath);
								if (file.isFile()) {
									file.delete();
								}
								//2.必须设置 下载地址、保存地址 ，再执行下载操作
								DownLoad downLoad = new DownLoad();
								downLoad.setDownPath(versionInfo.getData().getCommonvalue());
								downLoad.setSavePath(apkPath);
								//3.执行下载，进度通过 handler 通知
								HttpMethod.download(downLoad,handler);
								//4.开始下载 界面变化
								downloadButton.startAnimating();
							}
						});
						
						tv_cancle.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								updateDialog.dismiss();
							}
						});
					}
				}
				break;
				
			case 10002://设置下载进度
	    		// Progress arrives as a string such as "45%". The percent sign is stripped and the
	    		// rest parsed, so it must be a whole number or parseInt throws.
	    		String pros=(String) msg.obj;
	    		if(!TextUtils.isEmpty(pros)){
	    			pros=pros.replace("%", "");
	    			downloadButton.setProgress(Integer.parseInt(pros));
	    		}
				break;
				
			case 10055://安装apk
				// Waits one second, then dismisses the dialog and launches the installer.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						updateDialog.dismiss();
						File file = new File(apkPath);
						boolean fileExist = file.isFile();
						try {
							// The installer is launched only when the file exists and
							// matchesAppSignature accepts it; otherwise the dialog just closes.
							if (fileExist && matchesAppSignature(file)) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								Uri data;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
								} else {
									data = Uri.fromFile(file);
								}
								intent.setDataAndType(data, "application/vnd.android.package-archive");
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);// 执行安装操作
							}
						} catch (Exception e) { 
							e.printStackTrace();
						}
					}
				}, 1000);
				
				break;
				
			default:
				break;
			}
			// Returning false passes the message on to the Handler's own handleMessage, which does
			// nothing for a plain Handler.
			return false;
		}
	});

	private boolean matchesAppSignature(File file) {
		// Accepts the archive only if it parses, declares at least one signature, carries this
		// app's package name, and has a signature array equal to the installed one element by
		// element in order. A failed package lookup counts as a mismatch.
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
}
