// Stand-in for the app's packs server, which can't be had here: a small HTTP server on 127.0.0.1
// that serves the pack lists and pack zips built from the pack folders it is given (stubs/packs).
// Each pack folder holds pack.properties (type, language, description, author, price, version)
// and one folder of sound files per category.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PacksServer {

	private final File packsDir;
	private final HttpServer server;

	private PacksServer(File packsDir) throws IOException {
		this.packsDir = packsDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/packEN.txt", exchange -> send(exchange, list("English")));
		server.createContext("/packES.txt", exchange -> send(exchange, list("Spanish")));
		server.createContext("/zips/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/zips/".length()).replace(".zip", "");
			File pack = new File(packsDir, name);
			if (new File(pack, "pack.properties").isFile()) {
				send(exchange, zip(pack));
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
		});
		server.start();
	}

	/** Starts a server on a free port of 127.0.0.1 for the packs under packsDir. */
	public static PacksServer start(File packsDir) throws IOException {
		return new PacksServer(packsDir);
	}

	/** The address the app's pack lists and zips are fetched under, ending with a slash. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * One line per pack of the language, ten '#'-separated fields: name, type, language,
	 * description, zip address, zip entries, author, price, zip size in bytes and version with ';'.
	 */
	private byte[] list(String language) throws IOException {
		StringBuilder lines = new StringBuilder();
		for (File pack : sorted(packsDir)) {
			Properties details = details(pack);
			if (details == null || !language.equals(details.getProperty("language"))) {
				continue;
			}
			int entries = 0;
			for (File category : sorted(pack)) {
				entries += 1 + sorted(category).length;
			}
			lines.append(String.join("#", pack.getName(), details.getProperty("type"), language,
					details.getProperty("description"), baseUrl() + "zips/" + pack.getName() + ".zip",
					String.valueOf(entries), details.getProperty("author"), details.getProperty("price"),
					String.valueOf(zip(pack).length), details.getProperty("version") + ";")).append('\n');
		}
		return lines.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * A directory entry per category followed by its files, all stored uncompressed so that each
	 * entry's size stands in its local header.
	 */
	private byte[] zip(File pack) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			for (File category : sorted(pack)) {
				put(out, category.getName() + "/", new byte[0]);
				for (File sound : sorted(category)) {
					put(out, category.getName() + "/" + sound.getName(), Files.readAllBytes(sound.toPath()));
				}
			}
		}
		return bytes.toByteArray();
	}

	private static void put(ZipOutputStream out, String name, byte[] data) throws IOException {
		ZipEntry entry = new ZipEntry(name);
		CRC32 crc = new CRC32();
		crc.update(data);
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(data.length);
		entry.setCompressedSize(data.length);
		entry.setCrc(crc.getValue());
		out.putNextEntry(entry);
		out.write(data);
		out.closeEntry();
	}

	/** The folders (or, in a category, the files) under dir, by name; pack.properties is left out. */
	private static File[] sorted(File dir) {
		File[] files = dir.listFiles(f -> !f.getName().equals("pack.properties"));
		if (files == null) {
			return new File[0];
		}
		Arrays.sort(files);
		return files;
	}

	private static Properties details(File pack) throws IOException {
		File file = new File(pack, "pack.properties");
		if (!file.isFile()) {
			return null;
		}
		Properties details = new Properties();
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			details.load(reader);
		}
		return details;
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
