/*
 * Talks to a search proxy server over one TCP socket and returns parsed responses to a caller's
 * handler. Work is queued as numbered messages on two HandlerThreads, one for sending and one for
 * receiving, whose callbacks are separate handler classes. A third handler, on the constructing
 * thread's looper, fires a 5-second receive timeout that each write arms. Incoming data is read as
 * length-prefixed packets, parsed, and posted to the result handler as message 1; read, parse and
 * write failures post message 4 to the send handler. Connect failures and timeouts raise a shared
 * failure count, and five of them switch to the next server.
 */
package com.tencent.qlauncher.search.request;

import TIRI.DynamicSearchReq;
import TIRI.DynamicSearchRsp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.qlauncher.search.SearchMoreManager;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.LauncherWupManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupConstants;

public final class SearchConnectionManager implements Handler.Callback
{
	  /**
	   * Receives parsed responses as message 1. destroy2 clears and nulls it, after which
	   * responses are dropped.
	   */
	  private Handler resultHandler;

	  /**
	   * Built with this object as its callback on the constructing thread's looper, so that thread
	   * must have one; in this class it carries only the timeout message 1.
	   */
	  private final Handler timeoutHandler;
	  private final Handler.Callback sendCallback = new SocketMessageHandler(this);
	  
	  private final Handler.Callback receiveCallback = new ReceiveMessageHandler(this);
	  /**
	   * The latest request from sendRequest, which the timeout path resends.
	   */
	  DynamicSearchReq request;
	  Handler sendHandler;
	  private Socket socket;
	  private InputStream inputStream = null;
	  private OutputStream outputStream = null;
	  /**
	   * Rebuilt on every connect attempt, with the proxy list entries first and the default proxy
	   * last.
	   */
	  private List serverList = new ArrayList();
	  private boolean running = false;
	  /**
	   * Counts connect failures and receive timeouts; only pickServerAddress resets it, when it
	   * moves to the next server.
	   */
	  private int failCount;
	  private int serverIndex;
	  private Handler receiveHandler;
	  private HandlerThread receiveThread;
	  private HandlerThread sendThread;
	  private long lastSendTime;

	  public SearchConnectionManager(Handler resultHandler)
	  {
	    this.resultHandler = resultHandler;
	    this.timeoutHandler = new Handler(this);
	    // Both threads and their handlers exist before the constructor returns, so sendRequest can
	    // be called right away.
	    initThreads();
	  }

	  /**
	   * Closes the socket first, which also clears the running flag, then clears pending results
	   * and both thread queues and quits the threads. Any exception is printed and skips the
	   * remaining steps.
	   */
	  public final void destroy2()
	  {
	    QRomLog.d("SearchConnectionManager", "Begin destroy()");
	    try
	    {
	      closeSocket();
	      this.resultHandler.removeCallbacksAndMessages(null);
	      this.resultHandler = null;
	      if (this.sendThread != null)
	      {
	        this.sendHandler.removeCallbacksAndMessages(null);
	        this.sendThread.quit();
	      }
	      if (this.receiveThread != null)
	      {
	        this.receiveHandler.removeCallbacksAndMessages(null);
	        this.receiveThread.quit();
	      }
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }

	  public final void sendRequest(DynamicSearchReq req)
	  {
	    this.request = req;
	    try
	    {
	      // Queues message 1 ahead of the request, then drops any request still pending as message
	      // 2, so only the newest request waits to be handled.
	      this.sendHandler.sendEmptyMessageDelayed(1, 0L);
	      this.sendHandler.removeMessages(2);
	      this.sendHandler.sendMessage(this.sendHandler.obtainMessage(2, req));
	      return;
	    }
	    catch (RuntimeException e)
	    {
	      e.printStackTrace();
	    }
	  }

	  /**
	   * Callback of timeoutHandler. Message 1 fires when, within 5 seconds of a write, no complete
	   * packet was read and the socket was not closed. It counts a failure and posts message 4 to
	   * the send thread at once, then posts message 1 and the stored request as message 2 after
	   * one second. Other messages are ignored, and true is returned in every case.
	   */
	  @Override
	  public final boolean handleMessage(Message msg)
	  {
	    switch (msg.what)
	    {
	    default:
	      break;
	    case 1:
	      QRomLog.w("SearchConnectionManager", "ui handleMessage -- msg.what: UI_RECEIVE_TIMEOUT");
	      this.failCount += 1;
	      try
	      {
	        this.sendHandler.sendEmptyMessage(4);
	        this.sendHandler.sendEmptyMessageDelayed(1, 1000L);
	        this.sendHandler.sendMessageDelayed(this.sendHandler.obtainMessage(2, this.request), 1000L);
	        return true;
	      }
	      catch (RuntimeException e)
	      {
	        e.printStackTrace();
	        return true;
	      }
	    }
	    return true;
	  }

	  private void initThreads()
	  {
	    QRomLog.d("SearchConnectionManager", "begin initial...");
	    // Priority 10 is passed to each HandlerThread. Both threads start before their loopers are
	    // read, because getLooper waits for the running thread to create one.
	    this.sendThread = new HandlerThread("LauncherSearchSend", 10);
	    this.sendThread.setUncaughtExceptionHandler(new SendThreadExceptionHandler(this));
	    this.sendThread.start();
	    this.receiveThread = new HandlerThread("LauncherSearchReceive", 10);
	    this.receiveThread.setUncaughtExceptionHandler(new ReceiveThreadExceptionHandler(this));
	    this.receiveThread.start();
	    this.sendHandler = new Handler(this.sendThread.getLooper(), this.sendCallback);
	    this.receiveHandler = new Handler(this.receiveThread.getLooper(), this.receiveCallback);
	    // enqueueRequest posts this same message 1 when no socket is connected.
	    if (SearchUtils.isQubeEnabled())
	      this.sendHandler.sendEmptyMessageDelayed(1, 0L);
	  }

	  /**
	   * Each call makes a new socket and connects with a 5-second timeout. On success it keeps
	   * both streams, sets running and posts message 1 to the receive handler. On failure it only
	   * adds to failCount, so a later call may move to another server.
	   */
	  final void connectSocket()
	  {
	    QRomLog.d("SearchConnectionManager", "initSocket ");
	    this.socket = new Socket();
	    InetSocketAddress address = pickServerAddress();
	    try
	    {
	      long connectStart = System.currentTimeMillis();
	      this.socket.connect(address, 5000);
	      QRomLog.i("SearchConnectionManager", "connect complete, ======total time is : " + (float)(System.currentTimeMillis() - connectStart) / 1000.0F + " sencond.");
	      if (isSocketConnected())
	        QRomLog.d("SearchConnectionManager", "connect ok");
	      this.inputStream = this.socket.getInputStream();
	      this.outputStream = this.socket.getOutputStream();
	      this.running = true;
	      // Removing the old message first keeps at most one message 1 pending on the receive
	      // queue.
	      this.receiveHandler.removeMessages(1);
	      this.receiveHandler.sendEmptyMessageDelayed(1, 0L);
	      return;
	    }
	    catch (Exception e)
	    {
	      QRomLog.w("SearchConnectionManager", "socket connect failed..");
	      this.failCount += 1;
	      e.printStackTrace();
	    }
	  }

	  // After five failures in a row the next server in the list is tried.
	  private InetSocketAddress pickServerAddress()
	  {
	    // The list is rebuilt each time, so index positions follow the proxy list's current order.
	    // Example: three proxies plus the default give four entries; with serverIndex 3 and
	    // failCount 5, the index wraps to (1 + 3) % 4 = 0, the first proxy, and failCount resets
	    // to 0.
	    this.serverList.clear();
	    List proxies = LauncherWupManager.getInstance().getWupProxyList(4);
	    if ((proxies != null) && (proxies.size() != 0))
	      this.serverList.addAll(proxies);
	    this.serverList.add(QRomWupConstants.WUP_SOCKET_PROXY_DEFALUT);
	    String server;
	    if (this.failCount >= 5)
	    {
	      this.serverIndex = ((1 + this.serverIndex) % this.serverList.size());
	      server = (String)this.serverList.get(this.serverIndex);
	      this.failCount = 0;
	    }
	    else
	    {
	      server = (String)this.serverList.get(this.serverIndex);
	    }
	    QRomLog.i("SearchConnectionManager", "~~~~~~~~~~~~~~mCurrentServer = " + server);
	    return toSocketAddress(server);
	  }

	  // "host:port", with or without a leading "http://"
	  private static InetSocketAddress toSocketAddress(String address)
	  {
	    String hostPort = address.replace("http://", "");
	    int colon = hostPort.lastIndexOf(':');
	    return new InetSocketAddress(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1)));
	  }

	  final void closeSocket()
	  {
	    QRomLog.d("SearchConnectionManager", "try closeSocket");
	    // Because running is cleared before the streams close, the read that then fails in
	    // readLoop ends the loop without posting message 4. Removing timeout message 1 stops a
	    // pending timeout from triggering a resend.
	    this.running = false;
	    if (this.timeoutHandler != null)
	      this.timeoutHandler.removeMessages(1);
	    // A null or already closed socket returns here, with running and the timeout already
	    // cleared.
	    if ((this.socket == null) || (this.socket.isClosed()))
	      return;
	    try
	    {
	      if (this.inputStream != null)
	      {
	        this.inputStream.close();
	        this.inputStream = null;
	      }
	      if (this.outputStream != null)
	      {
	        this.outputStream.close();
	        this.outputStream = null;
	      }
	      this.socket.close();
	      this.socket = null;
	      QRomLog.d("SearchConnectionManager", "Socket closed...");
	      return;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }

	  final boolean isSocketConnected()
	  {
	    return (this.socket != null) && (this.socket.isConnected());
	  }

	  void enqueueRequest(DynamicSearchReq req)
	  {
	    // A missing connection only queues message 1. The packet is still encoded and queued as
	    // message 3, which the send thread handles after message 1.
	    if (!isSocketConnected())
	    {
	      QRomLog.w("SearchConnectionManager", "socket is not connect, don't send...");
	      this.sendHandler.sendEmptyMessage(1);
	    }
	    byte[] packet = encodeRequest(req).a();
	    this.sendHandler.sendMessage(this.sendHandler.obtainMessage(3, packet));
	  }

	  private static com.qq.a.a.e encodeRequest(DynamicSearchReq req)
	  {
	    // Builds the packet with utf-8 encoding, two fixed strings and the request stored under
	    // the key "req".
	    com.qq.a.a.e packet = new com.qq.a.a.e();
	    packet.setEncodeName("utf-8");
	    packet.b("tirisb");
	    packet.c("getSmartItem");
	    packet.a("req", req);
	    return packet;
	  }

	  /**
	   * Loops while running, parsing each full packet and continuing. A null packet while still
	   * running posts message 4 and ends the loop; if closeSocket has already cleared running, the
	   * loop ends without it.
	   */
	  final void readLoop()
	  {
	    QRomLog.d("SearchConnectionManager", "Begin readLoop...");
	    while (this.running)
	    {
	      if (!isSocketConnected())
	        continue;
	      QRomLog.d("SearchConnectionManager", "Socket is connected. Now start read from socket one time:");
	      if (this.inputStream == null)
	        continue;
	      QRomLog.d("SearchConnectionManager", "Now start read() again...");
	      byte[] packet = readPacket();
	      if (packet != null)
	      {
	        parseResponse(packet);
	        continue;
	      }
	      if (this.running)
	        this.sendHandler.sendEmptyMessage(4);
	      break;
	    }
	    QRomLog.d("SearchConnectionManager", "End readLoop.");
	  }

	  private void parseResponse(byte[] data)
	  {
	    DynamicSearchRsp rsp = null;
	    try
	    {
	      DynamicSearchRsp parsed = (DynamicSearchRsp)WupDataFactory.parseResponseMore(data);
	      rsp = parsed;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    // A parse exception, including a response of another type that fails the cast, leaves rsp
	    // null, so message 4 is posted instead of a notification.
	    if (rsp != null)
	    {
	      notifyResponse(rsp);
	      return;
	    }
	    QRomLog.e("SearchConnectionManager", "Parse response error, now close socket...");
	    this.sendHandler.sendEmptyMessage(4);
	  }

	  private void notifyResponse(DynamicSearchRsp rsp)
	  {
	    // Responses with a null item list are logged and dropped. Others go to resultHandler as
	    // message 1 and to SearchMoreManager, and both steps are skipped once destroy2 has nulled
	    // the handler.
	    if ((rsp != null) && (rsp.vItemList != null))
	    {
	      QRomLog.i("SearchConnectionManager", "notifyResponse: item count = " + rsp.vItemList.size());
	      if (this.resultHandler != null)
	      {
	        Handler handler = this.resultHandler;
	        handler.sendMessage(handler.obtainMessage(1, rsp));
	        SearchMoreManager.getInstance().updateFromRsp(rsp);
	      }
	      return;
	    }
	    QRomLog.w("SearchConnectionManager", "response is null");
	  }

	  void writeToSocket(byte[] data)
	  {
	    QRomLog.d("SearchConnectionManager", "Begin sendBytesToServer: ");
	    if (this.outputStream != null)
	    {
	      // The timeout is armed before writing, and readPacket removes it only when a full packet
	      // arrives. A write error leaves it armed, so the timeout path still counts a failure and
	      // resends. Nothing is written while outputStream is null, which is the case before
	      // connectSocket succeeds and after closeSocket.
	      this.timeoutHandler.sendEmptyMessageDelayed(1, 5000L);
	      try
	      {
	        this.outputStream.write(data);
	        this.outputStream.flush();
	        QRomLog.d("SearchConnectionManager", "sendBytesToServer finished");
	        // Recorded so that readPacket can log the round-trip time.
	        this.lastSendTime = System.currentTimeMillis();
	        return;
	      }
	      catch (Exception e)
	      {
	        QRomLog.w("SearchConnectionManager", "sendBytesToServer err close");
	        if (this.sendHandler != null)
	          this.sendHandler.sendEmptyMessage(4);
	        e.printStackTrace();
	      }
	    }
	  }

	  private int lastPackageLen = 0;
	  /**
	   * Scratch buffer shared across calls and zeroed after each use, so readPacket must not run
	   * on two threads at once.
	   */
	  byte[] readBuffer = new byte[4096];
	  /**
	   * Holds the four header bytes of the packet being read.
	   */
	  byte[] headerBuffer = new byte[4];
	  
	  // Reads one packet: a 4-byte length header (counting itself) followed by the body.
	  // The returned array keeps the header in front of the body.
	  private byte[] readPacket()
	  {
	    byte[] ret = null;
	    lastPackageLen = 0;

	    if (this.inputStream != null)
	    {
	      int packageLen = 0;
	      try
	      {
	          // The header may arrive in pieces, so reads repeat until 4 bytes are in or read
	          // returns -1; for example, 1 byte and then 3.
	          packageLen = this.inputStream.read(readBuffer, 0, 4);
	          while ((packageLen != -1) && (packageLen < 4)) {
	            int headerByteCount = this.inputStream.read(readBuffer, packageLen, 4 - packageLen);
	            packageLen = (headerByteCount == -1) ? -1 : packageLen + headerByteCount;
	          }
	          QRomLog.i("SearchConnectionManager", "receiver read() packageLen =  " + packageLen);
	      } catch (Exception e) {
	        QRomLog.w("SearchConnectionManager", "receiver read() err when reading packageLen: " + e.getMessage());
	        return ret;
	      } finally {
	        // Returning from the finally block on -1 yields null when the stream ends before a
	        // full header.
	        if (packageLen != -1) {
	          System.arraycopy(readBuffer, 0, headerBuffer, 0, 4);
	          Arrays.fill(readBuffer, (byte)0);
	        } else {
	          QRomLog.w("SearchConnectionManager", "receiver read() err : read() == -1");
	          return ret;
	        }
	      }
	      packageLen = decodeLength(headerBuffer);
	      // A length below 4 can't cover its own header and is rejected. A header with the top bit
	      // set decodes to a negative number and is rejected the same way.
	      if (packageLen < 4) {
	        QRomLog.w("SearchConnectionManager", "receiver read() err : invalid packageLen = " + packageLen);
	        return ret;
	      }
	      // Capping the initial capacity at 4096 keeps a large declared length from being
	      // allocated all at once.
	      ByteArrayOutputStream body = new ByteArrayOutputStream(Math.min(packageLen - 4, 4096));
	      int contentBytesTotal = 0;
	      int contentByteCount = 0;
	      while (true) {
	          try {

	              // Each read asks for at most the bytes still missing. Example: packageLen 4100
	              // needs 4096 body bytes; if the first read returns 3000, the next asks for at
	              // most 1096.
	              contentByteCount = this.inputStream.read(readBuffer, 0,
	                  Math.min(4096, packageLen - 4 - contentBytesTotal));
	              QRomLog.i("SearchConnectionManager", 
	                "receiver read() contentByteCount = : " + contentByteCount);
	          } catch (Exception e) {
	              QRomLog.w("SearchConnectionManager", 
	                "receiver read() err : " + e.getMessage());
                  break;
	          } finally {
	              // Both end of stream and a read exception break out of the loop mid-body, so the
	              // partial body is discarded and null is returned.
	              if (contentByteCount == -1) {
	                QRomLog.w("SearchConnectionManager", 
	                  "receiver read() err : read() == -1");
	                break;
	              }
	          }
	          body.write(readBuffer, 0, contentByteCount);
	          contentBytesTotal += contentByteCount;
	          Arrays.fill(readBuffer, (byte)0);
	          // For packageLen 4, the first read asks for zero bytes and returns 0, so a 4-byte,
	          // header-only packet is returned.
	          if (contentBytesTotal + 4 >= packageLen) {
	              ret = new byte[4 + contentBytesTotal];
	              System.arraycopy(headerBuffer, 0, ret, 0, 4);
	              System.arraycopy(body.toByteArray(), 0, ret, 4, contentBytesTotal);
	              this.lastPackageLen = (contentBytesTotal + 4);
	              QRomLog.i(
	                "SearchConnectionManager",
	                "=======================Total time is : "
	                  + (float) (System.currentTimeMillis() - this.lastSendTime)
	                  / 1000.0F + " sencond.");
	              
	              // A complete packet cancels the pending receive timeout.
	              this.timeoutHandler.removeMessages(1);
	              return ret;
	          }
	      }
	    }
	    return ret;
	  }

	  // Big-endian length from the packet header.
	  private static int decodeLength(byte[] data) {
	    int num = 0;

	    for (int i = 0; i < data.length; ++i) {
	      // Example: bytes 00 00 01 0A give 256 + 10 = 266.
	      num += ((data[i] & 0xFF) << (3 - i) * 8);
	    }
	    return num;
	  }
}
