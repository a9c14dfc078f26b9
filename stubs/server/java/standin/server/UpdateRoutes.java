// Stand-in server: the app's installation packages, which a version check (url_app_version, in
// StartAndHomeRoutes) offers as downloadurl and DownloadPackageService fetches: a small zip
// archive (an APK's form) holding the name of the version it stands for.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class UpdateRoutes extends StandInServer.Routes {
    @Override
    void add(StandInServer server) {
        server.at("http://radio.example/download/{file}", this::apk);
    }

    private Reply apk(Call call) throws Exception {
        String file = call.pathVars.get("file");
        if (!file.endsWith(".apk")) {
            return Reply.status(404, "no such package: " + file);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(file.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return Reply.bytes("application/vnd.android.package-archive", bytes.toByteArray());
    }
}
