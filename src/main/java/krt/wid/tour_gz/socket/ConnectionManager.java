/*
 * Keeps one process-wide Netty TCP client to the host and port in ServerConfig. Incoming bytes are
 * split into lines, decoded as UTF-8, decrypted with AesCrypto and parsed as JSON. The reply's
 * "cmd" and its JSON text are posted to the main thread and sent as a Message to MApplication's
 * main handler. connect blocks until connected, and reconnect starts a connect without waiting.
 * The channel field tracks the live connection and is cleared when that connection goes inactive.
 */
package krt.wid.tour_gz.socket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.LineEncoder;
import io.netty.handler.codec.string.LineSeparator;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.util.CharsetUtil;
import io.netty.util.concurrent.DefaultThreadFactory;

import krt.wid.android.base.MApplication;
import krt.wid.tour_gz.navigation.AesCrypto;

import org.json.JSONObject;

/**
 * 与服务器的Socket连接（每行一条加密消息）。服务器的每条返回解密后交给当前页面：
 * Message.what为返回码（"cmd"），Bundle中"para"为返回的Json字符串。
 */
public class ConnectionManager {

	private static final ConnectionManager INSTANCE = new ConnectionManager();

	/**
	 * One bootstrap, and so one single-threaded event loop on a daemon thread, serves every
	 * connection this manager opens.
	 */
	private final Bootstrap bootstrap;
	/**
	 * Written by connect's caller, by the connect listener on the event-loop thread and by
	 * channelInactive, hence volatile.
	 */
	private volatile Channel channel;
	private volatile boolean connecting = false;

	public static ConnectionManager getInstance() {
		return INSTANCE;
	}

	private ConnectionManager() {
		bootstrap = new Bootstrap()
				.group(new NioEventLoopGroup(1, new DefaultThreadFactory("socket", true)))
				.channel(NioSocketChannel.class)
				.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000)
				.handler(new ChannelInitializer<SocketChannel>() {
					@Override
					protected void initChannel(SocketChannel ch) {
						// Inbound frames are split at \n or \r\n, up to 1 MiB per line, then
						// decoded as UTF-8 text for ReplyHandler. A longer line raises an
						// exception, which closes the channel. Outbound strings are written with a
						// trailing \n.
						ch.pipeline().addLast(new LineBasedFrameDecoder(1024 * 1024),
								new StringDecoder(CharsetUtil.UTF_8),
								new LineEncoder(LineSeparator.UNIX, CharsetUtil.UTF_8),
								new ReplyHandler());
					}
				});
	}

	/**
	 * 连接服务器（阻塞，在后台线程调用）
	 */
	public void connect() throws Exception {
		// sync rethrows a connect failure, such as the 5 s timeout, to the caller. The channel is
		// stored only on success.
		channel = bootstrap.connect(ServerConfig.host, ServerConfig.port).sync().channel();
	}

	/**
	 * 重新连接服务器（不阻塞）
	 */
	public synchronized void reconnect() {
		// Skips when a connect is already running or the current channel is still active. Being
		// synchronized keeps two callers from both starting one.
		if (connecting || (channel != null && channel.isActive())) {
			return;
		}
		connecting = true;
		bootstrap.connect(ServerConfig.host, ServerConfig.port).addListener(new ChannelFutureListener() {
			@Override
			public void operationComplete(ChannelFuture future) {
				if (future.isSuccess()) {
					channel = future.channel();
				}
				// Cleared on failure too, so a later reconnect can retry. On failure channel keeps
				// its previous value.
				connecting = false;
			}
		});
	}

	/**
	 * 当前连接，尚未连接时为null
	 */
	public Channel getChannel() {
		return channel;
	}

	/**
	 * 解密服务器返回并交给当前页面
	 */
	static class ReplyHandler extends SimpleChannelInboundHandler<String> {
		@Override
		protected void channelRead0(ChannelHandlerContext ctx, String line) {
			String json;
			int code;
			try {
				// A line that fails to decrypt, is not JSON or has no integer "cmd" is dropped.
				json = AesCrypto.decrypt(line, ServerConfig.cipherKey);
				code = new JSONObject(json).getInt("cmd");
			} catch (Exception e) {
				return; // 无法识别的返回
			}
			final String reply = json;
			final int what = code;
			// 在主线程交给当前页面（收到返回时在前台的页面）
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					deliver(what, reply);
				}
			});
		}

		static void deliver(int code, String json) {
			Handler handler = MApplication.getMainHandler();
			// Code 0, and a missing main handler, are dropped. Otherwise the message's what is the
			// cmd and the bundle's "para" holds the decrypted JSON.
			if (handler != null && code != 0) {
				Message msg = handler.obtainMessage(code);
				Bundle data = new Bundle();
				data.putString("para", json);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}

		@Override
		public void channelInactive(ChannelHandlerContext ctx) {
			// 连接已断开：未连接
			if (INSTANCE.channel == ctx.channel()) {
				// The field is cleared only when it still points at this channel, so an old
				// connection closing does not wipe a newer one set by reconnect.
				INSTANCE.channel = null;
			}
		}

		@Override
		public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
			// Any pipeline error closes the connection, which then triggers channelInactive and
			// clears channel.
			ctx.close();
		}
	}
}
