/*
 * Saves the manager's hot-word data under the file name for its current engineType. It mirrors
 * ReadWordsTask, and it prints any errors from opening or writing the file.
 */
package com.tencent.qlauncher.search;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

final class WriteWordsTask
  implements Runnable
{
  final SearchRecommendWordManager manager;

  WriteWordsTask(SearchRecommendWordManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void run()
  {
    // The name comes from engineType as it stands now, without rotating it. So this writes the
    // file for whichever type the last ReadWordsTask selected.
    File file = new File(this.manager.context.getFilesDir(), SearchRecommendWordManager.getFileName(this.manager.engineType));
    try
    {
      OutputStream outputStream = new FileOutputStream(file);
      try
      {
        this.manager.writeWordsXml(outputStream);
        outputStream.close();
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
    catch (FileNotFoundException fileNotFoundException)
    {
      fileNotFoundException.printStackTrace();
    }
  }
}
