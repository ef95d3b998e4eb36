/*
 * 房间服务器的替身 (stand-in for the KTV room server, which is a separate product): one room with a
 * name and a verification code, open or closed. HTTP on 4666: GET /login?code=CODE answers the room
 * name, ERROR (wrong code) or CLOSE (room closed); GET /NAME answers image NAME from its folder.
 * Socket on 9000, loopback only: every line given to send() goes to every connected socket; close
 * and open close or reopen the room, and a close also sends the RoomState line.
 * Start: java stubs/KtvServer.java CODE ROOM [IMAGE_FOLDER], then type lines on standard input.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

public class KtvServer {

	String code;
	String room;
	File imageDir;
	volatile boolean open = true;
	HttpServer httpServer;
	ServerSocket socketServer;
	List<Socket> sockets = new CopyOnWriteArrayList<Socket>();

	public KtvServer(String code, String room, File imageDir) {
		this.code = code;
		this.room = room;
		this.imageDir = imageDir;
	}

	public static void main(String[] args) throws IOException {
		KtvServer server = new KtvServer(args[0], args[1], new File(args.length > 2 ? args[2] : "stubs"));
		server.start();
		Scanner scan = new Scanner(System.in, "UTF-8");
		while (scan.hasNextLine()) {
			server.send(scan.nextLine());
		}
		server.stop();
	}

	public void start() throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		httpServer = HttpServer.create(new InetSocketAddress(loopback, 4666), 0);
		httpServer.createContext("/", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				byte[] body;
				if (path.equals("/login")) {
					String query = exchange.getRequestURI().getRawQuery();
					String given = query == null ? "" : URLDecoder.decode(query.replaceFirst("^code=", ""), "UTF-8");
					body = (!given.equals(code) ? "ERROR" : open ? room : "CLOSE").concat("\n").getBytes(StandardCharsets.UTF_8);
				} else {
					File image = new File(imageDir, path.substring(1));
					if (!image.isFile()) {
						exchange.sendResponseHeaders(404, -1);
						exchange.close();
						return;
					}
					body = Files.readAllBytes(image.toPath());
				}
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		httpServer.start();
		socketServer = new ServerSocket(9000, 50, loopback);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					while (true) {
						sockets.add(socketServer.accept());
					}
				} catch (IOException e) {
					// stop() closed the server socket
				}
			}
		}).start();
		System.out.println("KtvServer: room " + room + ", code " + code + ", HTTP 4666, socket 9000");
	}

	/**
	 * "close" and "open" close or reopen the room; any other line goes to every socket as it is.
	 */
	public void send(String line) {
		if (line.equals("open")) {
			open = true;
			return;
		}
		if (line.equals("close")) {
			open = false;
			line = "<data><mark>RoomState</mark><state>close</state></data>";
		}
		for (Socket socket : sockets) {
			try {
				socket.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				sockets.remove(socket);
			}
		}
	}

	public void stop() throws IOException {
		httpServer.stop(0);
		socketServer.close();
		for (Socket socket : sockets) {
			socket.close();
		}
	}
}
