/*
 * Loads an easter egg implementation from an external dex or APK file and wraps it. load builds a
 * class loader over the file, asks a factory class inside it for an IEasterEgg, and builds a
 * Resources object from the same file's assets; a wrapper is returned only when both steps
 * succeed. Each forwarding call reaches the wrapped egg only while both are present, and any
 * Throwable it raises is logged rather than passed on. release detaches the callback, stage and
 * resources, then closes the asset manager.
 */
package com.tencent.qlauncher.easteregg;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.tencent.qlauncher.easteregg.inf.BeanFactory;
import com.tencent.qlauncher.easteregg.inf.IEasterEgg;
import com.tencent.qlauncher.easteregg.inf.IEasterEggCallback;
import com.tencent.qlauncher.easteregg.inf.IEasterEggStage;

import com.tencent.qube.asset.StringUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import qrom.component.log.QRomLog;

public class DexEasterEgg implements IEasterEgg
{
	/**
	 * release clears egg, and after that isReady is false, so every forwarding method does
	 * nothing.
	 */
	private IEasterEgg egg;
	private Resources resources;

	private DexEasterEgg(final IEasterEgg egg, final Resources resources)
	{
		this.egg = egg;
		this.resources = resources;
	}

	public final boolean isReady()
	{
		return this.egg != null && this.resources != null;
	}

	/**
	 * Hands the held Resources to the egg again, and does nothing when the wrapper is not ready.
	 */
	public final void refreshResource()
	{
		if (this.isReady())
		{
			this.setResource(this.resources);
		}
	}

	public final void release()
	{
		// These three calls must come before egg is cleared, because each one forwards only while
		// isReady is true.
		this.setCallback(null);
		this.setEasterEggStage(null);
		this.setResource(null);
		this.egg = null;
		try
		{
			if (this.resources != null)
			{
				// Closing the assets frees the AssetManager built in load; resources is set to
				// null only if close does not throw.
				this.resources.getAssets().close();
				this.resources = null;
			}
		} catch (Throwable t)
		{
			QRomLog.e(DexEasterEgg.class.getSimpleName(), t);
		}
	}

	@Override
	public void play(final int n, final int n2)
	{
		if (this.isReady())
		{
			try
			{
				this.egg.play(n, n2);
			} catch (Throwable t)
			{
				QRomLog.e(DexEasterEgg.class.getSimpleName(), t);
			}
		}
	}

	@Override
	public void setCallback(final IEasterEggCallback easterEggCallback)
	{
		if (this.isReady())
		{
			try
			{
				this.egg.setCallback(easterEggCallback);
			} catch (Throwable t)
			{
				QRomLog.e(DexEasterEgg.class.getSimpleName(), t);
			}
		}
	}

	@Override
	public void setEasterEggStage(final IEasterEggStage easterEggStage)
	{
		if (this.isReady())
		{
			try
			{
				this.egg.setEasterEggStage(easterEggStage);
			} catch (Throwable t)
			{
				QRomLog.e(DexEasterEgg.class.getSimpleName(), t);
			}
		}
	}

	@Override
	public void setResource(final Resources resources)
	{
		if (this.isReady())
		{
			try
			{
				this.egg.setResource(resources);
			} catch (Throwable t)
			{
				QRomLog.e(DexEasterEgg.class.getSimpleName(), t);
			}
		}
	}

	@Override
	public void stop()
	{
		if (this.isReady())
		{
			try
			{
				this.egg.stop();
			} catch (Throwable t)
			{
				QRomLog.e(DexEasterEgg.class.getSimpleName(), t);
			}
		}
	}

	/**
	 * Returns null when the context is null, the path is empty, the factory yields no IEasterEgg,
	 * the asset path cannot be added, or any step throws.
	 */
	public static DexEasterEgg load(final Context context, final String s)
	{
		DexEasterEgg easterEgg = null;
		if (context != null && !StringUtils.isEmpty(s))
		{
			try
			{
				// Optimized dex output goes to the app-private "dex" directory, and the app's own
				// loader is the parent, so shared interfaces such as IEasterEgg resolve to the
				// same classes on both sides.
				final File dir = context.getDir("dex", 0);
				final DexClassLoader classLoader = new DexClassLoader(s,dir.getAbsolutePath(), null, context.getClassLoader());
				IEasterEgg easterEgg2 = null;
				// The loaded file must contain this class, with a static getInstance(Context)
				// method that returns a BeanFactory.
				final Class<?> forName = classLoader.loadClass("com.tencent.qlauncher.easteregg.client.EasterEggGlobals");
				if (forName != null)
				{
					final Method declaredMethod = forName.getDeclaredMethod("getInstance", Context.class);
					if (declaredMethod != null)
					{
						final Object invoke = declaredMethod.invoke(null, context);
						if (invoke != null && invoke instanceof BeanFactory)
						{
							easterEgg2 = (IEasterEgg) ((BeanFactory) invoke).queryInterface(IEasterEgg.class);
						}
					}
				}
				Resources resources = null;
				// Asked for through the dex loader, this class resolves via the parent to the
				// framework AssetManager; its no-arg constructor and the addAssetPath method are
				// then used through reflection.
				final Class<?> forName2 = classLoader.loadClass("android.content.res.AssetManager");
				if (forName2 != null)
				{
					final Constructor<?> constructor = forName2.getConstructor(new Class[0]);
					if (constructor != null)
					{
						final AssetManager assets = (AssetManager) constructor.newInstance(new Object[0]);
						if (assets != null)
						{
							final Method declaredMethod2 = forName2.getDeclaredMethod("addAssetPath", String.class);
							if (declaredMethod2 != null)
							{
								declaredMethod2.setAccessible(true);
								final Object invoke2 = declaredMethod2.invoke(assets, s);
								// addAssetPath returns a nonzero cookie on success; 0 means the
								// path was not added, and in that case no Resources is built.
								if (invoke2 != null
										&& invoke2 instanceof Integer
										&& ((Integer) invoke2).intValue() != 0)
								{
									// Display metrics come from the host context, and the
									// configuration is passed as null.
									resources = new Resources(assets,
											context.getResources().getDisplayMetrics(),
											null);
								}
							}
						}
					}
				}
				if (easterEgg2 != null && resources != null)
				{
					easterEgg = new DexEasterEgg(easterEgg2, resources);
				}
			} catch (Throwable t)
			{
				QRomLog.e("EasterEggManager", t);
			}
		}
		return easterEgg;
	}
}
