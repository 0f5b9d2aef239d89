/*
 * Loads the hot-word XML for the next engine type into the manager. It first advances the
 * manager's engineType, then builds the file name from that type and parses the buffered file
 * through parseWordsXml.
 */
package com.tencent.qlauncher.search;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

final class ReadWordsTask
  implements Runnable
{
  final SearchRecommendWordManager manager;

  ReadWordsTask(SearchRecommendWordManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void run()
  {
    // The rotated type is stored on the manager before the path is built. This makes the file read
    // here and the file a later WriteWordsTask writes both follow the same engineType.
    manager.engineType = manager.rotateHotWordType();
    String str = manager.context.getFilesDir() + "/" + SearchRecommendWordManager.getFileName(manager.engineType);
    try
    {
      FileInputStream fileInputStream = new FileInputStream(str);
      InputStream inputStream = new BufferedInputStream(fileInputStream);
        manager.parseWordsXml(inputStream);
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
