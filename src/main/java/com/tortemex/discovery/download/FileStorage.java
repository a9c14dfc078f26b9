/*
 * Finds the storage directories where downloads can be kept, remembers the chosen one in
 * preferences, and checks that it has room before a download starts. Construction runs
 * refreshPaths, which rebuilds the static downloadPaths list and stores its first entry as
 * "current_path" if no path is stored yet. It then runs loadCurrentPath, which turns that
 * preference into the static currentDirectory. getDownloadDirectory and prepareDestination both
 * read currentDirectory, so they fail until some path has been stored. All instances share the
 * static list and the current directory.
 */
package com.tortemex.discovery.download;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class FileStorage {
	public static String	storageStartTimeKey	= "storagestarttime";
	/**
	 * 所有可以存放缓存的存储设备位置
	 */
	public static ArrayList<String> downloadPaths;

	/**
	 * Set back to zero by reset() at the start of each prepareDestination call.
	 */
	private int counter = 0;

	/**
	 * Order matters: refreshPaths may write a default "current_path", which loadCurrentPath then
	 * reads, so on a first run currentDirectory is already set when the constructor returns.
	 */
	public FileStorage(Context context) {
		refreshPaths();
		loadCurrentPath();
	}

	/**
	 * Returns the free bytes of the filesystem rooted at root, keeping four blocks in reserve.
	 */
	private long getFreeBytes(final File root) {
		final StatFs stat = new StatFs(root.getPath());
		// For example, 1000 available blocks of 4096 bytes give 996 × 4096 = 4,079,616 bytes.
		final long availableBlocks = stat.getAvailableBlocks() - 4;
		return stat.getBlockSize() * availableBlocks;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static long getAvailableBytes(String path) {
		// Returns 0 for an empty or null path, for a path that does not exist, or when StatFs
		// throws; otherwise it returns block size times available blocks.
		long size = 0;
		if (TextUtils.isEmpty(path)) {
			return size;
		}
		File file = new File(path);
		if (!file.exists()) {
			return size;
		}

		try {
			StatFs stat = new StatFs(path);
			// The long getters exist from API 18; older releases use the int getters.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				long blockSize = stat.getBlockSizeLong();
				size = blockSize * stat.getAvailableBlocksLong();
			} else {
				long blockSize = stat.getBlockSize();
				size = blockSize * stat.getAvailableBlocks();
			}
		} catch (Exception e) {
		}
		return size;
	}

	/**
	 * 检查剩余空间是否可以使用
	 */
	private synchronized void ensureFreeSpace(File root, final long bytes) throws StopRequestException {
		// A zero size skips both the mount check and the space check.
		if (bytes == 0) {
			return;
		}
		// Status 199 means the storage is not mounted, and 198 means free bytes fall short of the
		// request.
		if (!isMounted(root)) {
			throw new StopRequestException(199, "external media not mounted");
		}
		long avail = getFreeBytes(root);

		// For example, a request for 5,000,000 bytes when 4,079,616 are free throws here.
		if (avail < bytes) {
			throw new StopRequestException(198, "not enough free space in the filesystem rooted at: " + root + " and unable to free any more");
		}

	}

	/**
	 * Adds the application's external music directory to dirs if the primary external storage is mounted and the directory exists.
	 */
	private static void addDefaultDirectory(ArrayList<String> dirs) {
		String state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File primaryDir = FMApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
			if (primaryDir != null && primaryDir.exists()) {
				dirs.add(primaryDir.getAbsolutePath() + "/");
			}
		}
	}

	/**
	 * Returns true if path is already in paths or points to the same storage as one of them.
	 */
	private static boolean isPathShared(String path, ArrayList<String> paths) {
		// A marker file named after the current time is created under path; if a file of that name
		// then shows up under any earlier path, both names reach the same storage. If the marker
		// can't be created, the path counts as not shared.
		boolean ret = true;
		if (!paths.contains(path)) {
			ret = false;
			String timeStamp = "" + System.currentTimeMillis();
			File file = new File(path, timeStamp);
			try {
				file.createNewFile();
			} catch (IOException e) {
				return false;
			}

			for (String s : paths) {
				if (new File(s, timeStamp).exists()) {
					ret = true;
					break;
				}
			}
			// The marker is removed whether or not a match was found.
			file.delete();
		}

		return ret;
	}

	/**
	 * 从SP中获取当前存储路径对象
	 */
	public static void loadCurrentPath() {
		// Leaves currentDirectory as it is when the stored value is null or empty.
		String sCurrentPath = PrefsManager.getInstance().getString("current_path");
		if (!TextUtils.isEmpty(sCurrentPath)) {
			currentDirectory = new File(sCurrentPath);
		}
	}

	/** 当前存储路径 Current download directory using external storage */
	private static File currentDirectory;

	/**
	 * Returns whether the storage holding file is mounted; always true below API 19.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static boolean isMounted(File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return Environment.getStorageState(file).equals(Environment.MEDIA_MOUNTED);
		} else {
			return true;
		}
	}

	private static boolean isWritableDirectory(String path) {
		// Tests writability by creating a time-named file; the result is true only for a directory
		// in which that file exists after creation. The probe file is deleted in finally, also
		// after an IOException.
		boolean ret = false;
		File dir = new File(path);
		if (dir.isDirectory()) {
			File file = new File(path, String.valueOf(System.currentTimeMillis()));
			try {
				file.createNewFile();
				ret = file.exists();
			} catch (IOException e) {
			} finally {
				file.delete();
			}
		}
		return ret;
	}

	/**
	 * 重新获取
	 */
	public static synchronized void refreshPaths() {
		// Clearing first empties the old list for anyone still holding that reference before the
		// new list replaces it.
		if (downloadPaths != null) {
			downloadPaths.clear();
		}

		downloadPaths = scanStoragePaths();
		// saveDefaultPath reads the new list, so it has to run after the assignment.
		saveDefaultPath();
	}

	private synchronized void reset() {
		counter = 0;
	}

	/**
	 * 设置当前路径 for the first time if downloadPaths is not empty, this method is called after refreshPaths();
	 */
	private static void saveDefaultPath() {
		String sCurrentPath = PrefsManager.getInstance().getString("current_path");
		// Stores the first scanned path only when nothing is stored yet; an existing choice is
		// never overwritten, and an empty list stores nothing.
		if (downloadPaths.size() > 0 && TextUtils.isEmpty(sCurrentPath)) {
			sCurrentPath = downloadPaths.get(0);
			PrefsManager.getInstance().putString("current_path", sCurrentPath);
		}
	}

	/**
	 * 获取可用的存储路径
	 */
	private static ArrayList<String> scanStoragePaths() {
		ArrayList<String> paths;
		// On API 19 and up, uses the app-specific music directories that the platform reports for
		// each storage volume.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			paths = getExternalMusicDirs();
			if (paths.size() > 0) {
				return paths;
			}
		} else {// 4.4以下
			paths = new ArrayList<String>();
			ArrayList<String> mountedStorages = getMountedStorages();
			// Below API 19 with more than two mounted storages, only the default directory is
			// used, which can leave the list empty.
			if (mountedStorages.size() > 2) {// 超过两个挂载的存储器时，只使用默认目录
				addDefaultDirectory(paths);
				return paths;
			}

			// Each folder level is created with its own mkdir, because mkdir makes only the last
			// path component; a storage is listed only if its Music folder exists afterwards.
			for (String path : mountedStorages) {
				if (!(new File(path + "/Android/data/com.tortemex.fhdt/").exists())) {
					new File(path + "/Android/data/com.tortemex.fhdt/").mkdir();
				}
				if (!(new File(path + "/Android/data/com.tortemex.fhdt/files/").exists())) {
					new File(path + "/Android/data/com.tortemex.fhdt/files/").mkdir();
				}
				if (!(new File(path + "/Android/data/com.tortemex.fhdt/files/Music/").exists())) {
					new File(path + "/Android/data/com.tortemex.fhdt/files/Music/").mkdir();
				}

				if ((new File(path + "/Android/data/com.tortemex.fhdt/files/Music/").exists())) {
					paths.add(path + "/Android/data/com.tortemex.fhdt/files/Music/");
				}

			}
			if (paths.size() > 0) {
				return paths;
			}
		}

		// Fallback when neither branch produced a path: only the default directory, or an empty
		// list if primary storage isn't mounted.
		paths = new ArrayList<String>();
		addDefaultDirectory(paths);
		return paths;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static ArrayList<String> getMountedStorages() {
		// Primary external storage is added first, so isPathShared compares later mount points
		// against it.
		ArrayList<String> ret = new ArrayList<String>();
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			ret.add(Environment.getExternalStorageDirectory().getPath());
		}

		Process process = null;
		BufferedReader br = null;
		try {
			// Runs the shell mount command and waits for it to exit before reading its output;
			// stderr is merged into the same stream.
			process = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
			process.waitFor();
			InputStream is = process.getInputStream();
			br = new BufferedReader(new InputStreamReader(is));
			String line;
			String mount;
			while ((line = br.readLine()) != null) {
				// Skips any mount line containing asec, obb or secure, in any letter case.
				if (line.toLowerCase(Locale.US).contains("asec") || line.toLowerCase(Locale.US).contains("obb") || line.toLowerCase(Locale.US).contains("secure")) {
					continue;
				}

				// Takes the second space-separated column as the mount point, for example
				// "/mnt/sdcard" from "dev /mnt/sdcard vfat rw".
				String column[] = line.split(" ");
				if (column.length > 1) {
					mount = column[1];
					// A mount is added only if it is absolute, writable, not one of the listed
					// emulated or shell paths, passes the write test, and is not the same storage
					// as one already listed.
					if (mount.startsWith("/") && new File(mount).canWrite()) {
						if (!mount.equals("/storage/emulated/legacy")) {
							if (!mount.equals("/mnt/shell/emulated/0")) {
								if (!mount.equals("/mnt/shell/emulated/legacy")) {
									if (!mount.equals("/mnt/shell/emulated")) {
										if (isWritableDirectory(mount)) {
											if (!isPathShared(mount, ret)) {
												ret.add(mount);
											}
										}
									}
								}
							}

						}
					}
				}
			}

		} catch (Exception e) {
			// On any exception, the mounts collected so far are still returned.
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
			// The process is destroyed in finally so it doesn't outlive the call.
			if (process != null) {
				process.destroy();
			}
		}
		return ret;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static ArrayList<String> getExternalMusicDirs() {

		ArrayList<String> locations = new ArrayList<String>();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			File[] externalFilesDirs = FMApplication.getInstance().getExternalFilesDirs(Environment.DIRECTORY_MUSIC);
			if (externalFilesDirs != null) {
				for (File dir : externalFilesDirs) {
					// Null entries are skipped, since the platform reports null for a volume that
					// is not currently available.
					if (dir != null && !dir.getPath().equals("")) {
						locations.add(dir.getAbsolutePath() + "/");
					}
				}
			}
		}
		return locations;
	}

	/**
	 * 取得当前存储位置
	 */
	public File getDownloadDirectory() throws StopRequestException {
		// Status 492 covers both failures: no stored path, or a missing directory that mkdir can't
		// create, because mkdir makes only the last path component.
		if (currentDirectory == null) {
			throw new StopRequestException(492, "no external downloads directory available");
		}
		File path = new File(currentDirectory.getPath());
		if (!path.isDirectory() && !path.mkdir()) {
			throw new StopRequestException(492, "unable to create external downloads directory " + path.getPath());
		}
		return path;
	}

	/**
	 * 检查当前路径并确保有足够的空间
	 */
	void prepareDestination(String destination, final long totalBytes) throws StopRequestException {

		reset();

		// destination is only checked for null; free space is measured on currentDirectory.
		if (destination == null) {
			throw new IllegalArgumentException("path can't be null");
		}
		// A missing current directory is treated as a state error here rather than as a
		// StopRequestException.
		if ((currentDirectory == null)) {
			throw new IllegalStateException("invalid combination of destination: " + ", path: " + destination);
		}

		ensureFreeSpace(currentDirectory, totalBytes);
	}

}
