package com.tortemex.discovery.download;

/**
 * Reads the HTTP-like status codes of the downloads table: 2xx is a success, 4xx and 5xx (491
 * unknown error, 492 file error among them) are errors, and both are completed. The 1xx codes
 * (190 pending, 192 running, 193 paused, 195/196 waiting for a network) are neither.
 */
final class DownloadStatus {

	static boolean isSuccess(int status) {
		return status >= 200 && status < 300;
	}

	static boolean isError(int status) {
		return status >= 400 && status < 600;
	}

	static boolean isCompleted(int status) {
		return isSuccess(status) || isError(status);
	}
}
