/*
 * Contract for an input engine that takes key, backspace, shift and enter events, holds the typed
 * code, and supplies WordStructure candidate lists, stroke tips and ways to clear or prune its
 * state.
 */
package com.android.inputmethod.wenjieime.structure;

import java.util.List;

public interface IInputEnable {
	public void accept(String key);

	public boolean backspace();

	// shift键切换，执行部分操作
	public void shift();

	// 回车键执行部分操作
	public void inputEnter();

	// 获取编码输入的候选
	public List<WordStructure> getSomeWords(long taskid);

	public List<WordStructure> getMoreWord();

	// 获取当前输入编码
	public String getInputCode();

	// 删除一个简后状态码
	public void delete();

	// 清除状态
	public void clear();

	// 是否在大写输入
	public boolean isInUpCase();

	// 去除命中率低的编码
	public void removeInputBy(WordStructure ws);

	// 是否没有输入
	public boolean isInputEmpty();

	// 获取笔画显示提示词
	public String getBiHuaTip();

	public void onShown();
}
