/*
 * Bundles a MovieIntro object with an untyped list of cinema entries. writeTo passes each one
 * under the number 0 or 1 only when it is not null. readFrom rebuilds both by passing static
 * caches, a blank MovieIntro and a list holding one CinemaInfo, to _is.a and _is.a_5 with the same
 * numbers. These caches are made once and shared by every instance.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class MovieInfo extends h implements Cloneable {

	static MovieIntro cache_stMovieIntro;
	static ArrayList cache_vcCinemaInfo;
	public MovieIntro stMovieIntro;
	public ArrayList vcCinemaInfo;

	public final String className() {
		return "TIRI.MovieInfo";
	}

	public final String fullClassName() {
		return "TIRI.MovieInfo";
	}

	public MovieInfo() {
		stMovieIntro = null;
		vcCinemaInfo = null;
		setStMovieIntro(stMovieIntro);
		setVcCinemaInfo(vcCinemaInfo);
	}

	public MovieInfo(MovieIntro stMovieIntro, ArrayList vcCinemaInfo) {
		this.stMovieIntro = null;
		this.vcCinemaInfo = null;
		setStMovieIntro(stMovieIntro);
		setVcCinemaInfo(vcCinemaInfo);
	}

	@Override
	public final void display(StringBuilder sb, int iLevel) {
		c repWriter = new c(sb, iLevel);
		repWriter.a(stMovieIntro, "stMovieIntro");
		repWriter.a(vcCinemaInfo, "vcCinemaInfo");
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		MovieInfo tmpObj = (MovieInfo) obj;
		// The nested MovieIntro and the list are both compared through i.a. The intro is checked
		// first, and the list only if the intro matches.
		return i.a(stMovieIntro, tmpObj.stMovieIntro) && i.a(vcCinemaInfo, tmpObj.vcCinemaInfo);
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	@Override
	public final Object clone() {
		// Object.clone copies only the references, so a clone shares its MovieIntro and list with
		// the original, and changes made through either are seen by both.
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			assert false;
		}
		return o;
	}

	public final MovieIntro getStMovieIntro() {
		return stMovieIntro;
	}

	public final void setStMovieIntro(MovieIntro stMovieIntro) {
		this.stMovieIntro = stMovieIntro;
	}

	public final ArrayList getVcCinemaInfo() {
		return vcCinemaInfo;
	}

	public final void setVcCinemaInfo(ArrayList vcCinemaInfo) {
		this.vcCinemaInfo = vcCinemaInfo;
	}

	@Override
	public final void writeTo(g _os) {
		if (stMovieIntro != null)
			_os.a(stMovieIntro, 0);
		if (vcCinemaInfo != null) {
			_os.a(vcCinemaInfo, 1);
		}
	}

	@Override
	public final void readFrom(e _is) {
		// Created on the first read by any instance and reused afterward.
		if (cache_stMovieIntro == null) {
			cache_stMovieIntro = new MovieIntro();
		}
		setStMovieIntro((MovieIntro) (MovieIntro) _is.a(cache_stMovieIntro, 0, false));
		if (cache_vcCinemaInfo == null) {
			cache_vcCinemaInfo = new ArrayList();
			CinemaInfo cinemaInfo = new CinemaInfo();
			cache_vcCinemaInfo.add(cinemaInfo);
		}
		setVcCinemaInfo((ArrayList) _is.a_5(cache_vcCinemaInfo, 1, false));
	}
}
