/*
 * Reads the saved search-engine XML from the app's private files directory on whatever thread runs
 * it. It passes a buffered stream to the manager's parseEngineXml. It reads the same file name
 * that WriteEngineTask writes.
 */
package com.tencent.qlauncher.search;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

final class ReadEngineTask
  implements Runnable
{
  final SearchRecommendWordManager manager;

  ReadEngineTask(SearchRecommendWordManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void run()
  {
    String path = this.manager.context.getFilesDir() + "/" + "searchengine_file.xml";
    try
    {
      // A missing file throws FileNotFoundException, which the IOException branch catches. In that
      // case parseEngineXml is never called.
      FileInputStream fileInputStream = new FileInputStream(path);
      InputStream inputStream = new BufferedInputStream(fileInputStream);
        this.manager.parseEngineXml(inputStream);
        inputStream.close();
        fileInputStream.close();
    }
    catch (XmlPullParserException xmlPullParserException)
    {
      xmlPullParserException.printStackTrace();
    }
    catch (IOException ioException)
    {
      ioException.printStackTrace();
    }
  }
}
