/*
 * Pairs two strings in a JCE struct, sSecretWord at tag 0 and sRealWord at tag 1, that can be
 * written to and read from the JCE wire format. Both constructors store the fields through the
 * setters, and writeTo and readFrom use the same two tags.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SecretWordPair extends JceStruct implements Cloneable {

	public String sSecretWord = "";

	public String sRealWord = "";

	public SecretWordPair() {
		setSSecretWord(this.sSecretWord);
		setSRealWord(this.sRealWord);
	}

	public SecretWordPair(String sSecretWord, String sRealWord) {
		setSSecretWord(sSecretWord);
		setSRealWord(sRealWord);
	}

	public final String className() {
		return "TIRI.SecretWordPair";
	}

	public final String fullClassName() {
		return "TIRI.SecretWordPair";
	}

	public final String getSSecretWord() {
		return sSecretWord;
	}

	public final void setSSecretWord(String sSecretWord) {
		this.sSecretWord = sSecretWord;
	}

	public final String getSRealWord() {
		return sRealWord;
	}

	public final void setSRealWord(String sRealWord) {
		this.sRealWord = sRealWord;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		SecretWordPair other = (SecretWordPair) o;
		return (JceUtil.equals(this.sSecretWord, other.sSecretWord))
				&& (JceUtil.equals(this.sRealWord, other.sRealWord));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	/**
	 * A null field is left out, so a pair with only sRealWord set writes tag 1 alone.
	 */
	public final void writeTo(JceOutputStream _os) {
		if (this.sSecretWord != null) {
			_os.write(this.sSecretWord, 0);
		}
		if (this.sRealWord != null) {
			_os.write(this.sRealWord, 1);
		}
	}

	/**
	 * Both tags are read as optional, so a stream carrying just one of them still decodes.
	 */
	public final void readFrom(JceInputStream _is) {
		setSSecretWord(_is.readString(0, false));
		setSRealWord(_is.readString(1, false));
	}

	/**
	 * Prints the two words by field name, indented by _level.
	 */
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sSecretWord, "sSecretWord");
		_ds.display(this.sRealWord, "sRealWord");
	}
}
