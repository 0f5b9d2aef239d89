/*
 * Sends one request over a long-lived TCP socket and reads back a reply framed by a 4-byte
 * big-endian length header. execute connects, reusing any socket still held, writes the payload in
 * 1400-byte chunks, then reads the header and the body. The socket, its two cached streams and the
 * inherited code and message fields are shared across calls. A code of -5 marks a socket or stream
 * failure and is the only code that makes execute or sendWithRetries tear the socket down,
 * reconnect and resend. cancel closes the streams and then the socket.
 */
package qrom.component.wup.socket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import qrom.component.wup.longlink.TaskData;
import qrom.component.wup.utils.HeartbeatManager;
import qrom.component.wup.utils.NetworkUtil;
import qrom.component.wup.utils.WupLog;
import qrom.component.wup.utils.WupUtil;

public final class SocketLongRequester extends LongRequester{

	/** socket对象 **/
	private Socket socket				= null;
	
	/** 发送数据 **/
	private OutputStream outputStream;
	
	/** 接收数据 **/
	private InputStream inputStream;
	
	/** 主机名 **/
	private String host					= "longlink.wup.example";
	
	/** 端口 **/
	private int port					= 8080;
	
	
	
	/**
	 * 建立链接
	 */
	private boolean connect(TaskData taskData) {

		// Returns true when a socket already exists or a new one connects; a null taskData returns
		// false without touching the socket.
		boolean ret = false;

		if (taskData != null) {

			try {
				// A held socket is reused without checking isClosed, which is why reconnect nulls
				// the field before calling here.
				if (this.socket == null) {
					parseAddress(taskData.address);
					this.socket = new Socket();
					InetSocketAddress inetAddress = new InetSocketAddress(host, port);
					// Clears the cached streams so that sendRequest and parseResponse fetch them
					// from the new socket.
					inputStream = null;
					outputStream = null;
					this.socket.setKeepAlive(true);
					this.socket.connect(inetAddress, 60 * 1000);
				}
				ret = true;
			} catch (Exception e) {
				// Closes and drops the half-built socket so the next call starts clean; the caller
				// sets the error code.
				WupLog.debugError("QROM-QubeWupSocketLongRequester", e);
				this.message = "连接异常 " + e.getMessage();
				try {
					if (this.socket != null) {
						this.socket.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				this.socket = null;
			} 
		}
		return ret;
	}
	
	/**
	 * 发送请求包
	 */
	private boolean sendRequest(TaskData taskData) {
		boolean ret = false;
		WupLog.debug("QROM-QubeWupSocketLongRequester", "doWupRequest");
		// An empty or null payload sets code -1, so execute and sendWithRetries do not retry it.
		if (taskData.requestData != null && taskData.requestData.length != 0) {
			if (this.socket == null || this.socket.isClosed()) {
				this.code = -5;
				this.message = "socket 异常";
			} else {

				try {
					// This timeout also bounds the reads made later in parseResponse on the same
					// socket.
					this.socket.setSoTimeout((int) taskData.timeout);
					if (outputStream == null) {
						outputStream = this.socket.getOutputStream();
					}

					if (outputStream == null) {
						this.code = -5;
						this.message = "获取输出流 异常";
					} else {
						// 分包发送 每包1400
						int bytesRemaining = 0;
						int bytesSendSize = 0;
						bytesRemaining = taskData.requestData.length;
						while (bytesSendSize < taskData.requestData.length) {
							// Caps each write at 1400 bytes; a 3000-byte payload goes out as 1400,
							// 1400 and 200, flushed after each chunk.
							if (bytesRemaining >= 1400) {
								bytesRemaining = 1400;
							}

							outputStream.write(taskData.requestData, bytesSendSize,
									bytesRemaining);
							outputStream.flush();
							bytesSendSize += bytesRemaining;
							bytesRemaining = taskData.requestData.length - bytesSendSize;
						}
						WupLog.debug("QROM-QubeWupSocketLongRequester",
								"doWupRequest -> send end sendSize = " + bytesSendSize);
						ret = true;
					}
				} catch (IOException e) {
					this.code = -5;
					this.message = "获取输出流 异常 IOException " + e.getMessage();
					WupLog.error("QROM-QubeWupSocketLongRequester", e);
				}
			}
		} else {
			this.code = -1;
			this.message = "请求数据为空";
		}
		return ret;
	}
	
	/***
	 * 解析返回的数据
	 */
	public final ChannelResult parseResponse() {
		byte[] data  		= null;
		ChannelResult ret 	= null;

		WupLog.debug("QROM-QubeWupSocketLongRequester", "paraseResponse");
		if (this.socket == null || this.socket.isClosed()) {
			this.code = -5;
			this.message = "获取返回数据流 关闭";
		} else {
			try {
				WupLog.debug("QROM-QubeWupSocketLongRequester",
						"paraseResponse -> getInputStream");
				// The stream is cached, so later calls on the same socket read from the same
				// stream.
				if (this.inputStream == null) {
					this.inputStream = this.socket.getInputStream();
				}

				int i = 0;
				// While the stream is null, waits up to three 500 ms pauses before giving up.
				while(i < 3 && this.inputStream == null) {
					WupLog.debug("QROM-QubeWupSocketLongRequester",
							"paraseResponse -> inputstream null");
					
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					i++;
				}
				
				if (this.inputStream == null) {
					this.code = -5;
					this.message = "获取返回数据流失败";
				} else {
					byte[] dataLen = new byte[4];
					int dataBufferLen = 0;
					// 拿包的长度
					int total = 0;
					WupLog.debug("QROM-QubeWupSocketLongRequester",
							"paraseResponse -> read len start");
					// One read must return all 4 header bytes; a shorter read counts as a length
					// failure (-6).
					dataBufferLen = this.inputStream.read(dataLen);

					if (dataBufferLen != dataLen.length) {
						this.code = -6;
						this.message = "获取返回数据长度失败";
					} else {
						// 按大端序解析包长度
						int packetLen;
						if (dataLen.length == 0) {
							packetLen = -1;
						} else {
							packetLen = 0;
							for (int j = 0; j < dataLen.length; j++) {
								// Builds the length big-endian; bytes 00 00 01 10 give 272, so
								// total is 268 because the header counts itself.
								packetLen = (dataLen[j] & 0xff) << (dataLen.length - 1 - j) * 8 | packetLen;
							}
						}
						total = packetLen - 4;
						WupLog.debug("QROM-QubeWupSocketLongRequester",
								"paraseResponse -> read len = " + total);

						// Codes -6 here and above are not -5, so execute does not retry a bad
						// length.
						if (total <= 0) {
							this.code = -6;
							this.message = "获取返回数据长度 < 0 ";
						} else {
							// 按实际收到的数据增长缓冲区
							ByteArrayOutputStream received = new ByteArrayOutputStream();
							// The returned data starts with the 4 header bytes, while dataLength
							// holds only the body size.
							received.write(dataLen, 0, 4);
							byte[] buffer = new byte[1024];
							int recvSize = 0;
							WupLog.debug("QROM-QubeWupSocketLongRequester",
									"paraseResponse -> start read DATA");
							while (recvSize < total) {
								int readLen = total - recvSize;
								if (readLen > 1024) {
									readLen = 1024;
								}

								// Each read asks for at most 1024 bytes and for no more than what
								// is still owed, so no bytes of a following packet are consumed.
								dataBufferLen = this.inputStream.read(buffer,
										0, readLen);
								// 连接提前关闭
								if (dataBufferLen < 0) {
									// A stream that ends early is turned into an IOException, so
									// it lands in the -5 path that execute retries.
									throw new IOException("end of stream");
								}
								received.write(buffer, 0, dataBufferLen);
								recvSize += dataBufferLen;
							}
							data = received.toByteArray();
							WupLog.debug("QROM-QubeWupSocketLongRequester",
									"paraseResponse -> start read DATA end");
							// 数据结果组建
							ret = new ChannelResult(this);
							ret.statusCode = 200;
							ret.data = data;
							ret.dataLength = total;
						}

					}
				}

			} catch (IOException e) {
				WupLog.debugError("QROM-QubeWupSocketLongRequester", e);
				this.code = -5;
				this.message = "接收数据异常 : " + e.getMessage();
				ret = null;
			}
		}

		return ret;
	}
	
	
	/**
	 * 重连
	 */
	private boolean reconnect(int index, TaskData taskData) {
		
		// Drops the old socket and streams so that connect builds a fresh one, then resends; it
		// does not read a reply.
		boolean ret = false;
		if (taskData != null) {
			try {
				if (this.socket != null && !this.socket.isClosed()) {
					this.socket.close();
				}

				inputStream = null;
				outputStream = null;
				socket = null;
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (connect(taskData)) {
				if (sendRequest(taskData)) {
					ret = true;
				}
			}
			if (!ret) {
				this.message = this.message + "  重试: " + index;
			}
		}
		return ret;
	}
	
	
	/**
	 * 重试
	 */
	public final ChannelResult retryRequest(int index,TaskData taskData) {
		// Retries the whole exchange; a failed reconnect returns null and adds the index to the
		// message.
		ChannelResult ret=null;
		if (taskData != null) {
			WupLog.info("QROM-QubeWupSocketLongRequester","retryRequest index = " + index);
			if (reconnect(index,taskData)) {
				ret = parseResponse();
			} else {
				this.message = this.message + "  重试: " + index;
			}
		}
		return ret;
	}
	
	/**
	 * 连接并发送请求，发送失败时重连重试
	 */
	public final boolean sendWithRetries(TaskData taskData) {
		// Connects and sends without reading a reply; only a -5 send failure leads to up to
		// retryCount reconnect attempts.
		boolean ret = false;
		
		if(!connect(taskData)) {
			this.code 		= -5;
			this.message 	= "连接服务器失败";
		}else {
			ret = sendRequest(taskData);
			if(!ret) {
				if(-5 == this.code && taskData.retryCount > 0) {
					for(int i =0;i < taskData.retryCount; i++) {
						if(reconnect(i, taskData)){
							ret = true;
							break;
						}
					}
				}
			}
		}
		return ret;
	}
 
	/**
	 * 请求数据
	 * @param taskData 请求数据
	 * @return 返回请求数据
	 */
	@Override
	public final ChannelResult execute(TaskData taskData) {
		// On success ret holds the parsed reply; on failure it is null and code and message
		// describe the cause.
		ChannelResult ret = null;
		WupLog.debug("QROM-QubeWupSocketLongRequester", "excute start");
		if (!connect(taskData)) {
			this.code = -5;
			// Keeps the more specific message that connect left, if there is one.
			if (WupUtil.isEmpty(this.message)) {
				this.message = "连接服务器失败";
			}
		} else {
			if (sendRequest(taskData)) {
				ret = parseResponse();
			}

			// Retries only a -5 failure with no reply; when the network is unavailable, that
			// attempt is skipped but still uses up one of the retryCount turns.
			if (-5 == this.code && ret == null && taskData.retryCount > 0) {
				for(int i=0; i< taskData.retryCount; i++) {
					if(NetworkUtil.isNetworkAvailable()) {
						ret = retryRequest(i, taskData);
						if(ret != null) {
							this.code 	 = 200;
							this.message = "重试成功";
							break;
						}
					}
				}
			}

		}
		return ret;
	}
	
	
	/**
	 * 请求取消
	 */
	@Override
	public final void cancel() {
		
		// Closes the output stream before the input stream; the streams are set to null, but the
		// socket field is not.
		try {
			if (this.outputStream != null) {
				this.outputStream.close();
				this.outputStream = null;
			}
			
			if(this.inputStream != null) {
				this.inputStream.close();
				this.inputStream = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} 
		
		
		try {
			if (this.socket != null) {
				WupLog.info("QROM-QubeWupSocketLongRequester", "cancelConnect");

				// Once closed, later sendRequest or parseResponse calls find isClosed true and
				// report -5.
				this.socket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析地址端口
	 * @param address 连接地址
	 */
	private boolean parseAddress(String address) {

		boolean result = false;

		if (!WupUtil.isEmpty(address)
				&& !WupUtil.isEmpty(HeartbeatManager.getHost(address))) {
			int index = address.lastIndexOf(":");
			// Requires a colon after the first character; an address without a port keeps the
			// defaults.
			if (index > 0) {
				try {
					this.host = address.substring(0, index);
					if (!WupUtil.isEmpty(host)) {
						this.host = this.host.replace("http://", "");
						this.port = Integer.valueOf(address.substring(index + 1));
						result	  = true;
					}
				} catch (Exception ex) {
					WupLog.info("QROM-QubeWupSocketLongRequester",
							"parasSocketConnectAddress port err -- used default info");
				}
			}
		}
		if(!result){
			this.host = "longlink.wup.example";
			this.port = 8080;
		}
		return result;
	}
}
