// Stand-in server: the pictures the data names (app_logo_url's folder, e.g. /images/program-101.png).
// Each is a plain placeholder, one solid colour chosen from its name.
package standin.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Images extends StandInServer.Routes {
    @Override
    void add(StandInServer server) {
        String logo = server.urls.get("app_logo_url");
        server.at(logo.substring(0, logo.lastIndexOf('/') + 1) + "{name}", Images::picture);
    }

    private static Reply picture(Call call) throws IOException {
        String name = call.param("name");
        if (!name.endsWith(".png")) {
            return Reply.status(404, "no such image");
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.75f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Reply.bytes("image/png", png.toByteArray());
    }
}
