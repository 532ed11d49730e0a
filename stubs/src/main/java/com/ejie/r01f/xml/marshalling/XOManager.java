// Stand-in for the R01F framework XML <-> object marshaller com.ejie.r01f.xml.marshalling.XOManager
// (not served by any registry). It is driven by a mapping file on the classpath, a plain format of
// this project's own:
//   <xoMap>
//     <class name="a.b.Bean" element="bean">
//       <member name="field" element="elem"/>            a field as a child element
//       <member name="field" attribute="attr"/>          a field as an attribute
//       <member name="list" element="elems" item="elem" itemClass="a.b.Item"/>
//       <member name="map" element="elems" item="elem" itemClass="a.b.Item" key="id"/>
//       <member name="map" element="texts"/>             strings keyed by the child element name
//       <member name="map" element="elems" itemClass="a.b.Item"/>   beans keyed by the child element name
//       <member name="field" element="parent/elem"/>     a simple field inside a nested element
//       <member name="map" element="items" itemClass="*" key="oid"/>  beans told apart by element
//                                                        (an item without the key member is keyed by position)
//     </class>
//   </xoMap>
// The field type says how a value is written: strings (CDATA when they hold markup; a string
// element that holds elements is read as that inner XML), primitives and their wrappers, byte[]
// (Base64), java.util.Date (yyyy-MM-dd'T'HH:mm:ss), mapped beans, Map and List. Null values are
// not written; unknown elements are ignored when reading. XML goes through the JDK's DOM.
package com.ejie.r01f.xml.marshalling;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XOManager {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final Map<String, Mapping> MAPPINGS = new ConcurrentHashMap<>();

    /** The object as XML, following the mapping at mapPath. */
    public static String getXML(String mapPath, Object obj) throws XOMarshallerException {
        Mapping mapping = mapping(mapPath);
        ClassMap cm = mapping.byClass(obj.getClass());
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.appendChild(mapping.write(doc, cm.element, obj));
            return serialize(doc);
        } catch (XOMarshallerException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new XOMarshallerException("Cannot write " + obj.getClass().getName() + " as XML", ex);
        }
    }

    /** The object the XML stands for, its class named by the root element in the mapping. */
    public static Object getObject(String mapPath, String xml) throws XOMarshallerException {
        if (xml == null) throw new XOMarshallerException("No XML to read");
        return read(mapPath, new InputSource(new StringReader(xml)));
    }

    public static Object getObject(String mapPath, InputStream xml) throws XOMarshallerException {
        return read(mapPath, new InputSource(xml));
    }

    private static Object read(String mapPath, InputSource source) throws XOMarshallerException {
        Mapping mapping = mapping(mapPath);
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement();
        } catch (Exception ex) {
            throw new XOMarshallerException("Not well-formed XML", ex);
        }
        ClassMap cm = mapping.byElement.get(root.getTagName());
        if (cm == null) throw new XOMarshallerException("No class is mapped to <" + root.getTagName() + "> in " + mapPath);
        try {
            return mapping.readBean(root, cm);
        } catch (XOMarshallerException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new XOMarshallerException("Cannot read <" + root.getTagName() + ">", ex);
        }
    }

    private static Mapping mapping(String mapPath) throws XOMarshallerException {
        if (mapPath == null) throw new XOMarshallerException("No mapping file given");
        Mapping m = MAPPINGS.get(mapPath);
        if (m == null) {
            m = new Mapping(mapPath);
            MAPPINGS.put(mapPath, m);
        }
        return m;
    }

    private static String serialize(Node node) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        t.transform(new DOMSource(node), new StreamResult(out));
        return out.toString();
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) list.add((Element) n);
        }
        return list;
    }

    private static Element child(Element parent, String name) {
        for (Element e : children(parent)) {
            if (e.getTagName().equals(name)) return e;
        }
        return null;
    }

    /** The text of the element, or its inner XML when it holds elements. */
    private static String text(Element e) throws Exception {
        if (children(e).isEmpty()) return e.getTextContent();
        StringBuilder sb = new StringBuilder();
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) sb.append(serialize(nodes.item(i)));
        return sb.toString();
    }

    private static final class MemberMap {
        Field field;
        String element, attribute, item, itemClass, key;
    }

    private static final class ClassMap {
        Class<?> type;
        String element;
        List<MemberMap> members = new ArrayList<>();
    }

    private static final class Mapping {
        final Map<Class<?>, ClassMap> byClass = new LinkedHashMap<>();
        final Map<String, ClassMap> byElement = new LinkedHashMap<>();

        Mapping(String mapPath) throws XOMarshallerException {
            try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(mapPath)) {
                if (in == null) throw new XOMarshallerException("Mapping file not found: " + mapPath);
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
                for (Element c : children(root)) {
                    ClassMap cm = new ClassMap();
                    cm.type = Class.forName(c.getAttribute("name"));
                    cm.element = c.getAttribute("element");
                    for (Element m : children(c)) {
                        MemberMap mm = new MemberMap();
                        mm.field = field(cm.type, m.getAttribute("name"));
                        mm.element = attr(m, "element");
                        mm.attribute = attr(m, "attribute");
                        if (mm.element == null && mm.attribute == null) mm.element = m.getAttribute("name");
                        mm.item = attr(m, "item");
                        mm.itemClass = attr(m, "itemClass");
                        mm.key = attr(m, "key");
                        cm.members.add(mm);
                    }
                    byClass.put(cm.type, cm);
                    byElement.put(cm.element, cm);
                }
            } catch (XOMarshallerException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new XOMarshallerException("Bad mapping file " + mapPath, ex);
            }
        }

        private static String attr(Element e, String name) {
            return e.hasAttribute(name) ? e.getAttribute(name) : null;
        }

        private static Field field(Class<?> type, String name) throws NoSuchFieldException {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f;
                } catch (NoSuchFieldException notHere) {
                    // look in the superclass
                }
            }
            throw new NoSuchFieldException(type.getName() + "." + name);
        }

        ClassMap byClass(Class<?> type) throws XOMarshallerException {
            ClassMap cm = byClass.get(type);
            if (cm == null) throw new XOMarshallerException("Class not mapped: " + type.getName());
            return cm;
        }

        ClassMap itemMap(MemberMap mm, Element e) throws Exception {
            if ("*".equals(mm.itemClass)) return byElement.get(e.getTagName());
            return byClass(Class.forName(mm.itemClass));
        }

        // ---- writing ----
        Element write(Document doc, String elementName, Object bean) throws Exception {
            ClassMap cm = byClass(bean.getClass());
            Element el = doc.createElement(elementName);
            for (MemberMap mm : cm.members) {
                Object value = mm.field.get(bean);
                if (value == null) continue;
                if (mm.attribute != null) {
                    el.setAttribute(mm.attribute, simpleToString(value));
                } else if (value instanceof Map || value instanceof List) {
                    Element coll = doc.createElement(mm.element);
                    if (value instanceof Map && (mm.itemClass == null || (mm.item == null && !"*".equals(mm.itemClass)))) {
                        for (Object o : ((Map) value).entrySet()) {
                            Map.Entry entry = (Map.Entry) o;
                            if (entry.getValue() == null) continue;
                            String name = String.valueOf(entry.getKey());
                            coll.appendChild(mm.itemClass == null ? simple(doc, name, entry.getValue()) : write(doc, name, entry.getValue()));
                        }
                    } else {
                        Collection items = value instanceof Map ? ((Map) value).values() : (List) value;
                        for (Object item : items) {
                            if (item == null) continue;
                            if (mm.itemClass == null) {
                                coll.appendChild(simple(doc, mm.item, item));
                            } else {
                                String name = "*".equals(mm.itemClass) ? byClass(item.getClass()).element : mm.item;
                                coll.appendChild(write(doc, name, item));
                            }
                        }
                    }
                    el.appendChild(coll);
                } else if (byClass.containsKey(value.getClass())) {
                    el.appendChild(write(doc, mm.element, value));
                } else {
                    Element parent = el;
                    String[] path = mm.element.split("/");
                    for (int i = 0; i < path.length - 1; i++) {
                        Element step = child(parent, path[i]);
                        if (step == null) step = (Element) parent.appendChild(doc.createElement(path[i]));
                        parent = step;
                    }
                    parent.appendChild(simple(doc, path[path.length - 1], value));
                }
            }
            return el;
        }

        private static Element simple(Document doc, String name, Object value) {
            Element e = doc.createElement(name);
            String s = simpleToString(value);
            if (s.indexOf('<') >= 0 || s.indexOf('&') >= 0) {
                e.appendChild(doc.createCDATASection(s));
            } else {
                e.setTextContent(s);
            }
            return e;
        }

        private static String simpleToString(Object value) {
            if (value instanceof byte[]) return Base64.getEncoder().encodeToString((byte[]) value);
            if (value instanceof Date) return new SimpleDateFormat(DATE_FORMAT).format((Date) value);
            return String.valueOf(value);
        }

        // ---- reading ----
        Object readBean(Element el, ClassMap cm) throws Exception {
            java.lang.reflect.Constructor<?> ctor = cm.type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object bean = ctor.newInstance();
            for (MemberMap mm : cm.members) {
                if (mm.attribute != null) {
                    if (el.hasAttribute(mm.attribute)) {
                        mm.field.set(bean, parse(mm.field.getType(), el.getAttribute(mm.attribute)));
                    }
                    continue;
                }
                Element e = el;
                for (String step : mm.element.split("/")) {
                    e = e == null ? null : child(e, step);
                }
                if (e == null) continue;
                Class<?> type = mm.field.getType();
                if (Map.class.isAssignableFrom(type)) {
                    Map map = (Map) mm.field.get(bean);
                    if (map == null) map = new LinkedHashMap();
                    for (Element ie : children(e)) {
                        if (mm.itemClass == null) {
                            map.put(ie.getTagName(), text(ie));
                        } else if (mm.item == null && !"*".equals(mm.itemClass)) {
                            map.put(ie.getTagName(), readBean(ie, itemMap(mm, ie)));
                        } else if (mm.item == null || mm.item.equals(ie.getTagName())) {
                            ClassMap icm = itemMap(mm, ie);
                            if (icm == null) continue;
                            Object item = readBean(ie, icm);
                            map.put(key(mm, icm, item, map.size()), item);
                        }
                    }
                    mm.field.set(bean, map);
                } else if (List.class.isAssignableFrom(type)) {
                    List list = (List) mm.field.get(bean);
                    if (list == null) list = new ArrayList();
                    for (Element ie : children(e)) {
                        if (mm.item != null && !mm.item.equals(ie.getTagName())) continue;
                        if (mm.itemClass == null) {
                            list.add(text(ie));
                        } else {
                            ClassMap icm = itemMap(mm, ie);
                            if (icm != null) list.add(readBean(ie, icm));
                        }
                    }
                    mm.field.set(bean, list);
                } else if (byClass.containsKey(type)) {
                    mm.field.set(bean, readBean(e, byClass.get(type)));
                } else {
                    mm.field.set(bean, parse(type, text(e)));
                }
            }
            return bean;
        }

        /** The item's key member; an item without that member is keyed by its position. */
        private static Object key(MemberMap mm, ClassMap icm, Object item, int position) throws Exception {
            if (mm.key == null) return null;
            try {
                return field(icm.type, mm.key).get(item);
            } catch (NoSuchFieldException noKey) {
                return String.valueOf(position);
            }
        }

        private static Object parse(Class<?> type, String s) throws Exception {
            if (type == String.class || type == Object.class) return s;
            s = s.trim();
            if (type == byte[].class) return Base64.getMimeDecoder().decode(s);
            if (type == Date.class) return s.isEmpty() ? null : new SimpleDateFormat(DATE_FORMAT).parse(s);
            if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(s);
            boolean empty = s.isEmpty();
            if (type == int.class || type == Integer.class) return empty ? (type == int.class ? 0 : null) : Integer.valueOf(s);
            if (type == long.class || type == Long.class) return empty ? (type == long.class ? 0L : null) : Long.valueOf(s);
            if (type == double.class || type == Double.class) return empty ? (type == double.class ? 0d : null) : Double.valueOf(s);
            if (type == float.class || type == Float.class) return empty ? (type == float.class ? 0f : null) : Float.valueOf(s);
            if (type == short.class || type == Short.class) return empty ? (type == short.class ? (short) 0 : null) : Short.valueOf(s);
            if (type == char.class || type == Character.class) return empty ? (type == char.class ? ' ' : null) : s.charAt(0);
            throw new XOMarshallerException("No way to read a " + type.getName() + " from text");
        }
    }
}
