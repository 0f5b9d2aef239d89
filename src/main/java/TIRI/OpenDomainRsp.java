/*
 * Carries five strings and two ints bound to tags 0 through 6. writeTo emits them in tag order,
 * readFrom reads the same tags back through the setters, and display lists them by name.
 * Constructor parameters, setters, writeTo, readFrom and display all follow one field order, so
 * the tag for a field is its position in that order. For example, sAnswerRead is the fourth field
 * and uses tag 3 on both the write and read side.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class OpenDomainRsp extends h implements Cloneable {

	public final String className() {
		return "TIRI.OpenDomainRsp";
	}

	public final String fullClassName() {
		return "TIRI.OpenDomainRsp";
	}

	/**
	 * Routes each field's initializer through its setter, giving empty strings and zero ints.
	 */
	public OpenDomainRsp() {
		setSAnswer(this.sAnswer);
		setSCatAnswer(this.sCatAnswer);
		setISubCmd(this.iSubCmd);
		setSAnswerRead(this.sAnswerRead);
		setSCatAnswerRead(this.sCatAnswerRead);
		setIGetMore(this.iGetMore);
		setSOriginQuestion(this.sOriginQuestion);
	}

	/**
	 * Parameter order equals tag order 0 to 6, so a caller passing values positionally fills the
	 * tags in sequence.
	 */
	public OpenDomainRsp(String sAnswer, String sCatAnswer, int iSubCmd, String sAnswerRead,
			String sCatAnswerRead,
			int iGetMore,
			String sOriginQuestion) {
		setSAnswer(sAnswer);
		setSCatAnswer(sCatAnswer);
		setISubCmd(iSubCmd);
		setSAnswerRead(sAnswerRead);
		setSCatAnswerRead(sCatAnswerRead);
		setIGetMore(iGetMore);
		setSOriginQuestion(sOriginQuestion);
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		OpenDomainRsp other = (OpenDomainRsp) o;
		// Chains all seven i.a results with &&, so a difference in an early field skips the
		// comparisons that follow.
		return (i.a((Object) this.sAnswer, (Object) other.sAnswer)) && (i.a((Object) this.sCatAnswer, (Object) other.sCatAnswer)) && (i.a(this.iSubCmd, other.iSubCmd)) && (i.a((Object) this.sAnswerRead, (Object) other.sAnswerRead)) && (i.a((Object) this.sCatAnswerRead, (Object) other.sCatAnswerRead)) && (i.a(this.iGetMore, other.iGetMore)) && (i.a((Object) this.sOriginQuestion, (Object) other.sOriginQuestion));
	}

	@Override
	public final int hashCode() {
		// Gives 0 for every instance, which keeps equal objects on the same hash.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			// If super.clone throws, the assert fires only when assertions are enabled; otherwise
			// the method returns null.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public String sAnswer = "";

	public final String getSAnswer() {
		return this.sAnswer;
	}

	public final void setSAnswer(String sAnswer) {
		this.sAnswer = sAnswer;
	}

	public String sCatAnswer = "";

	public final String getSCatAnswer() {
		return this.sCatAnswer;
	}

	public final void setSCatAnswer(String sCatAnswer) {
		this.sCatAnswer = sCatAnswer;
	}

	public int iSubCmd = 0;

	public final int getISubCmd() {
		return this.iSubCmd;
	}

	public final void setISubCmd(int iSubCmd) {
		this.iSubCmd = iSubCmd;
	}

	public String sAnswerRead = "";

	public final String getSAnswerRead() {
		return this.sAnswerRead;
	}

	public final void setSAnswerRead(String sAnswerRead) {
		this.sAnswerRead = sAnswerRead;
	}

	public String sCatAnswerRead = "";

	public final String getSCatAnswerRead() {
		return this.sCatAnswerRead;
	}

	public final void setSCatAnswerRead(String sCatAnswerRead) {
		this.sCatAnswerRead = sCatAnswerRead;
	}

	public int iGetMore = 0;

	public final int getIGetMore() {
		return this.iGetMore;
	}

	public final void setIGetMore(int iGetMore) {
		this.iGetMore = iGetMore;
	}

	public String sOriginQuestion = "";

	public final String getSOriginQuestion() {
		return this.sOriginQuestion;
	}

	public final void setSOriginQuestion(String sOriginQuestion) {
		this.sOriginQuestion = sOriginQuestion;
	}

	@Override
	public final void writeTo(g _os) {
		// Each string is written only when non-null, so a null field leaves its tag out entirely,
		// while tags 2 and 5 for the ints are always written.
		if (this.sAnswer != null) {
			_os.a(this.sAnswer, 0);
		}
		if (this.sCatAnswer != null) {
			_os.a(this.sCatAnswer, 1);
		}
		_os.a(this.iSubCmd, 2);
		if (this.sAnswerRead != null) {
			_os.a(this.sAnswerRead, 3);
		}
		if (this.sCatAnswerRead != null) {
			_os.a(this.sCatAnswerRead, 4);
		}
		_os.a(this.iGetMore, 5);
		if (this.sOriginQuestion != null) {
			_os.a(this.sOriginQuestion, 6);
		}
	}

	@Override
	public final void readFrom(e _is) {
		setSAnswer(_is.a(0, false));
		setSCatAnswer(_is.a(1, false));
		// Int reads pass the current field value together with the tag; after the no-arg
		// constructor that value is 0.
		setISubCmd(_is.a(this.iSubCmd, 2, false));
		setSAnswerRead(_is.a(3, false));
		setSCatAnswerRead(_is.a(4, false));
		setIGetMore(_is.a(this.iGetMore, 5, false));
		setSOriginQuestion(_is.a(6, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		// Wraps the caller's builder and indent level once, then hands over every field with its
		// name in tag order.
		c _ds = new c(_os, _level);
		_ds.a(this.sAnswer, "sAnswer");
		_ds.a(this.sCatAnswer, "sCatAnswer");
		_ds.a(this.iSubCmd, "iSubCmd");
		_ds.a(this.sAnswerRead, "sAnswerRead");
		_ds.a(this.sCatAnswerRead, "sCatAnswerRead");
		_ds.a(this.iGetMore, "iGetMore");
		_ds.a(this.sOriginQuestion, "sOriginQuestion");
	}
}
