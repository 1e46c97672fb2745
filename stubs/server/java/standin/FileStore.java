/*
 * Stand-in for the app's HTTPS server (stubs/server): its file service. Keeps uploaded files under
 * target/standin/files/{folder}/{yyyyMMdd}/{n}/{original name} and names each by the path the app
 * stores in its records: PREFIX + {folder}/{yyyyMMdd}/{n}/{name} with backslashes (the app turns
 * that into /api-fileNode-…/{folder}/{yyyyMMdd}/{n}/{name}, see CommonUtils.strPath), and serves
 * them back. The seed's records name files in stubs/server/seed/files, which scripts/standin.sh
 * copies there at start.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

final class FileStore {

    private static final String PREFIX = "D:\\uploadFile\\";
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Path dir;
    private final AtomicLong lastId = new AtomicLong();
    /** file id -> stored path, for getFile?id=. */
    private final Map<String, Path> byId = new ConcurrentHashMap<>();

    FileStore(Path dir) {
        this.dir = dir.toAbsolutePath().normalize();
    }

    /** POST /api-file/uploadFile?folder=…: a multipart form with one file part, under any name. */
    void upload(Call call) throws Exception {
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
        byte[][] part = boundary.find() ? filePart(call.body(), boundary.group(1)) : null;
        if (part == null) {
            uploaded(call, 1, "没有上传文件", null);
            return;
        }
        String name = new String(part[0], StandardCharsets.UTF_8);
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (name.isEmpty() || name.equals("..") || name.equals(".")) {
            name = "file";
        }
        String folder = call.param("folder") == null ? "file" : call.param("folder").replaceAll("[^A-Za-z0-9_-]", "_");
        String id = String.valueOf(lastId.incrementAndGet());
        String relative = folder + "/" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "/" + id + "/" + name;
        Path file = dir.resolve(relative);
        Files.createDirectories(file.getParent());
        Files.write(file, part[1]);
        byId.put(id, file);
        uploaded(call, 0, "上传成功", PREFIX + relative.replace('/', '\\'));
    }

    /** UploadFileBean's shape: code (0 = stored) and fileUrl, the stored path. */
    private static void uploaded(Call call, int code, String msg, String fileUrl) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.addProperty("fileUrl", fileUrl);
        call.json(200, answer);
    }

    /** {file name bytes, content} of the first part that carries a filename, or null. */
    private static byte[][] filePart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher filename = FILENAME.matcher(headers);
            if (filename.find()) {
                // The content ends with the CRLF before the next delimiter.
                byte[] content = Arrays.copyOfRange(body, headersEnd + headerEnd.length, next - 2);
                return new byte[][]{filename.group(1).getBytes(StandardCharsets.UTF_8), content};
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** GET /api-fileNode-{city}/{folder}/{date}/{n}/{name}: the stored file. */
    void node(Call call) throws Exception {
        String path = call.path.substring(1);
        serve(call, path.substring(path.indexOf('/') + 1));
    }

    /** GET /api-file/download?url={stored path, with / or \}: the stored file. */
    void download(Call call) throws Exception {
        serve(call, call.param("url"));
    }

    /** GET /api-file/getFile?id={file id} or ?url={stored path}: the stored file. */
    void getFile(Call call) throws Exception {
        Path file = call.param("id") == null ? null : byId.get(call.param("id"));
        if (file != null) {
            call.file(file);
        } else {
            serve(call, call.param("url"));
        }
    }

    /** GET /api-file/downloadApk: the newest file uploaded with folder=apk. */
    void downloadApk(Call call) throws Exception {
        Optional<Path> newest = Optional.empty();
        if (Files.isDirectory(dir.resolve("apk"))) {
            try (Stream<Path> files = Files.walk(dir.resolve("apk"))) {
                newest = files.filter(Files::isRegularFile)
                        .max(Comparator.comparingLong(p -> p.toFile().lastModified()));
            }
        }
        if (newest.isPresent()) {
            call.file(newest.get());
        } else {
            call.refuse(404, "没有安装包");
        }
    }

    private void serve(Call call, String stored) throws IOException {
        String relative = stored == null ? "" : stored.replace('\\', '/');
        if (relative.startsWith("D:/uploadFile/")) {
            relative = relative.substring("D:/uploadFile/".length());
        }
        Path file = dir.resolve(relative.replaceFirst("^/+", "")).normalize();
        if (file.startsWith(dir) && Files.isRegularFile(file)) {
            call.file(file);
        } else {
            call.refuse(404, "文件不存在");
        }
    }
}
