/*
 * Writes the manager's engine data to the file in the private files directory that ReadEngineTask
 * reads. It runs writeEngineXml on whatever thread executes the task, and it prints any failures
 * instead of throwing them.
 */
package com.tencent.qlauncher.search;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

final class WriteEngineTask
  implements Runnable
{
  final SearchRecommendWordManager manager;

  WriteEngineTask(SearchRecommendWordManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void run()
  {
    File file = new File(this.manager.context.getFilesDir(), "searchengine_file.xml");
    try
    {
      // FileOutputStream truncates an existing file, so each run replaces the previous engine data
      // instead of appending to it.
      OutputStream outputStream = new FileOutputStream(file);
      try
      {
        this.manager.writeEngineXml(outputStream);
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
