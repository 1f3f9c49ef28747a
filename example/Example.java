import com.alibaba.fastjson.JSON;
import com.callavel.biz.client.ActionUtils;
import com.callavel.system.data.Row;
import com.callavel.system.data.impl.RowImpl;
import com.callavel.system.data.impl.TableImpl;
import com.callavel.system.transform.Transform;
import com.callavel.system.transform.TransformConfig;

import java.math.BigDecimal;

import org.dom4j.Element;

/**
 * Builds a table with a key column, edits a loaded row, prints it as XML and then as JSON.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		TableImpl table = new TableImpl();
		table.addColumn("code", "String");
		table.addColumn("name", "String");
		table.addColumn("price", "Decimal");
		table.getMetaData().setKeyColumn("code");

		Row pen = table.appendRow("A1");
		pen.setString("name", "pen");
		// Scale 2 is kept; RowImpl.match compares with equals, so a BigDecimal of 1.5 would not
		// match this 1.50.
		pen.setDecimal("price", new BigDecimal("1.50"));
		Row ink = table.appendRow("A2");
		ink.setString("name", "ink");
		ink.setDecimal("price", new BigDecimal("3.20"));
		((RowImpl) pen).mergeState();
		((RowImpl) ink).mergeState();

		// mergeState above moved both rows out of NEW, so old values on ink may now be read and
		// set.
		ink.setDecimal("price", new BigDecimal("2.90"));

		Element xml = ActionUtils.objectToXML(table, new TransformConfig());
		System.out.println(xml.asXML());
		System.out.println(JSON.toJSONString(Transform.xml2json(xml, true)));
	}
}
