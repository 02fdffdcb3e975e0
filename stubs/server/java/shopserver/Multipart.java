/* Stand-in for the shop's server (stubs/server, see ShopServer): reading multipart uploads and serving the stored files. */
package shopserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * multipart/form-data 请求体：文本部分并入参数；文件部分存进 State.uploads，参数里给出它的地址
 * （FILES 下的路径，如 "/files/ab12_face.png"；同名的几个文件部分，地址以逗号相连），这个地址之后可以 GET 到
 * 文件本身；seed 带的文件放在类路径的 FILES 下，也这样给出。
 */
final class Multipart {

    static final String FILES = "/files/";

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    /** 一个上传的文件 */
    static class Upload {
        final String type;
        final byte[] bytes;

        Upload(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private Multipart() {
    }

    /** 把请求体的各部分放进 params（同名的文本部分后者覆盖前者，文件部分都留下），文件存进 state */
    static void read(String contentType, byte[] body, Map<String, String> params, State state) {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) {
            return;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return; // 结束分隔符
            }
            start += 2; // 分隔符后的 CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // 下一个分隔符前的 CRLF
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            part(headers, content, params, state);
            at = next;
        }
    }

    private static void part(String headers, byte[] content, Map<String, String> params, State state) {
        Matcher name = NAME.matcher(headers);
        if (!name.find()) {
            return;
        }
        Matcher filename = FILENAME.matcher(headers);
        if (!filename.find()) {
            params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            return;
        }
        String type = "application/octet-stream";
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        String file = UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "_"
                + filename.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
        state.uploads.put(file, new Upload(type, content));
        params.merge(name.group(1), FILES + file, (first, next) -> first + "," + next);
    }

    /** GET FILES 下的路径：给出存着的文件；不是这样的请求时返回 false */
    static boolean serve(HttpExchange exchange, State state) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod()) || !path.startsWith(FILES)) {
            return false;
        }
        Upload upload;
        synchronized (state) {
            upload = state.uploads.get(path.substring(FILES.length()));
        }
        if (upload == null) {
            upload = seeded(path);
        }
        if (upload == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return true;
        }
        exchange.getResponseHeaders().set("Content-Type", upload.type);
        exchange.sendResponseHeaders(200, upload.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(upload.bytes);
        }
        return true;
    }

    /** 随 seed 放在类路径 FILES 下的文件（stubs/server/data/files，如每日一更的商品图），没有时为 null */
    private static Upload seeded(String path) throws IOException {
        try (InputStream in = Multipart.class.getResourceAsStream(path)) {
            return in == null ? null : new Upload(URLConnection.guessContentTypeFromName(path), in.readAllBytes());
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
