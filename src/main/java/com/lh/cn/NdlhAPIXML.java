/*
 * Loads a flat XML document into two parallel lists. Each element child of the root adds its text
 * content and its tag name at the same index, in document order. Values are read by position or by
 * the first matching tag name, with "" for anything missing. Loads append, so a second Load on the
 * same instance adds to the entries already held.
 */
package com.lh.cn;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NdlhAPIXML
{
	private static final String TAG = NdlhAPIXML.class.getSimpleName();
	private ArrayList<String> mArrString = new ArrayList<>();
	private ArrayList<String> mArrKeyString = new ArrayList<>();

	/**
	 * 读取xml文件
	 */
	public boolean Load(InputStream inputStream)
	{
		return LoadInner(inputStream);
	}

	/**
	 * 读取xml文件
	 *
     * @param strPathNme:从assets里面来读
	 * @return false不存在 true存在
	 */
	public boolean Load(Activity activity, String strPathNme)
	{
		InputStream inpustream = null;
		try
		{
			// If the asset cannot be opened, the exception is logged, the stream stays null and
			// Load returns false.
			inpustream = activity.getResources().getAssets().open(strPathNme);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		if (inpustream == null)
		{
			return false;
		}
		try
		{
			return LoadInner(inpustream);
		} finally
		{
			try
			{
				inpustream.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private boolean LoadInner(InputStream inpustream)
	{
		if (inpustream == null)
		{
			return false;
		}

		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inpustream);

			Element root = doc.getDocumentElement();
			NodeList nodelist = root.getChildNodes();

			for (int i = 0; i < nodelist.getLength(); i++)
			{
				Node node = nodelist.item(i);

				// Only element nodes count, so whitespace text and comments do not take an index.
				// For example, <r><a>1</a><b>2</b></r> gives getParam(1) = "2" and getParam("a") =
				// "1".
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					mArrString.add(node.getTextContent());
					mArrKeyString.add(node.getNodeName());
					Log.d(TAG, "node=" + node.getNodeName());
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Returns true for any non-null stream, even when parsing threw. Entries added before the
		// exception stay in the lists.
		return true;
	}

	/**
	 * 按照序号比较方便
	 * @param nIndex:读取节点
	 */
	public String getParam(int nIndex)
	{
		if (nIndex < 0 || nIndex >= mArrString.size())
		{
			return "";
		}
		return mArrString.get(nIndex);
	}

	/**
	 * 如果xml文件节点过于复杂，需要根据字段来取数据
	 */
	public String getParam(String strKey)
	{
		for (int i = 0; i < mArrKeyString.size(); i++)
		{
			// With duplicate tag names the first one wins. A null key never matches, so it yields
			// "".
			if (mArrKeyString.get(i).equals(strKey))
			{
				return getParam(i);
			}
		}
		return "";
	}
}
