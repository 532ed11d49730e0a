/*
 * Compares two object graphs field by field using reflection and returns a list of human-readable
 * difference messages, empty when nothing differs. compare starts the walk at _compareObjects,
 * using the root class name as the label. _compareObjects recurses into plain fields, _compareMaps
 * matches maps by key, and _compareLists searches for list elements regardless of order. Both of
 * those helpers call back into _compareObjects for each element, and printObjectInfo and
 * printListInfo render field dumps for the list messages.
 */
package p12f.exe.pasarelapagos.utils;

import com.ejie.r01f.log.R01FLog;
import com.ejie.r01f.reflection.ReflectionException;
import com.ejie.r01f.reflection.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import p12f.exe.pasarelapagos.objects.Emisor;
import p12f.exe.pasarelapagos.objects.Pago;

public class PaymentComparator 
{
	////////////////////////////////////////////////////////////////////////////////
	// Procesos
	////////////////////////////////////////////////////////////////////////////////
	public static List compare (Object object1,Object object2) 
	{
		List mensajes = null;
		mensajes =  _compareObjects(object1.getClass().getName(),object1,object2);
		return mensajes;
	}
	/**
	 * fieldName is only a label for messages. For nested objects it is the bare field name, not
	 * the full path, while map entries get a "field.key" label. A ReflectionException is logged at
	 * finest level, and the messages collected up to that point are returned.
	 */
	private static List _compareObjects (final String fieldName,final Object thisObject,final Object otherObject)
	{
		
		List mensajes = new ArrayList();
		try {
			if ((thisObject == null) && (otherObject == null))
			{
				return mensajes;
			} 
			else if (((thisObject == null) && (otherObject != null)) || ((thisObject != null) && (otherObject == null))) 
			{
				mensajes.add(new String(".Uno de los campos es nulo, el otro no."));
			} 
			else if (thisObject.getClass().equals(otherObject.getClass())) 
			{
				// Types reported as final and immutable are compared whole with equals. Every
				// other type is opened up and each of its fields is compared in turn.
				if (!ReflectionUtils.isFinalInmutable(thisObject.getClass())) 
				{
					Field[] fields = ReflectionUtils.getAllFieldsArray(thisObject.getClass());
					Field currentField = null;
					Object thisFValue = null;
					Object otherFValue = null;
					for (int i = 0; i < fields.length; i++) 
					{
						currentField = fields[i];
						thisFValue = ReflectionUtils.getMemberValue(thisObject,currentField.getName(),false);
						otherFValue = ReflectionUtils.getMemberValue(otherObject,currentField.getName(),false);
						/*
						 * Si es una coleccion y su tamaño es 0 le asignamos null a su valor
						 */
						if(thisFValue != null)
						{
							if(ReflectionUtils.isMap(thisFValue.getClass()))
							{
								if(((Map)thisFValue).size() == 0)
								{
									thisFValue = null;
								}
							}
							else if(ReflectionUtils.isList(thisFValue.getClass()))
							{
								if(((List)thisFValue).size() == 0)
								{
									thisFValue = null;
								}
							}
						}
						if(otherFValue != null)
						{
							if(ReflectionUtils.isMap(otherFValue.getClass()))
							{
								if(((Map)otherFValue).size() == 0)
								{
									otherFValue = null;
								}
							}
							else if(ReflectionUtils.isList(otherFValue.getClass()))
							{
								if(((List)otherFValue).size() == 0)
								{
									otherFValue = null;
								}
							}
						}
						// Both values are present, so the kind of thisFValue alone picks the
						// helper. If otherFValue is of an unrelated type, the cast fails with
						// ClassCastException, which the ReflectionException handler does not
						// catch.
						if ((thisFValue != null) && (otherFValue != null)) 
						{
							if (ReflectionUtils.isMap(thisFValue.getClass())) 
							{

								/*
								 * Si es un Map invocamos al metodo _compareMaps
								 */
								mensajes.addAll(_compareMaps(currentField.getName(),(Map)thisFValue,(Map)otherFValue));
							} 
							else if (ReflectionUtils.isList(thisFValue.getClass())) 
							{
								/*
								 * Si es una lista invocamos al metodo _compareLists
								 */
								mensajes.addAll(_compareLists(currentField.getName(),(List)thisFValue,(List)otherFValue));
							} 
							else 
							{
								/*
								 * Si no es ninguno de los anteriores lo traramos como un objeto
								 * invocando al metodo compareObjects
								 */
								mensajes.addAll(_compareObjects(currentField.getName(),thisFValue,otherFValue));
							}
						}
						else if ((thisFValue == null) && (otherFValue != null)) 
						{
							mensajes.add(new String(new StringBuffer(".Los objetos difieren en el campo ")
								.append(fieldName)
								.append(".")
								.append(currentField.getName())
								.append("\n")
								.append(" obj1 :=").append(thisFValue)
								.append("\n")
								.append(" obj2 :=").append(otherFValue)
								.toString()));
						}
						else if ((thisFValue != null) && (otherFValue == null))
						{
							mensajes.add(new String(new StringBuffer(".Los objetos difieren en el campo ")
								.append(fieldName)
								.append(".")
								.append(currentField.getName())
								.append("\n")
								.append(" obj1 :=")
								.append(thisFValue)
								.append("\n")
								.append(" obj2 :=")
								.append(otherFValue)
								.toString()));
						}
						else 
						{
						// ambos son nulos
						}
					}
					return mensajes;
				} 
				else 
				{
					if (!thisObject.equals(otherObject)) 
					{
						mensajes.add(new String(new StringBuffer(".Los objetos difieren en el campo ")
						  	.append(fieldName)
						    .append("\n")
						    .append(" obj1 :=")
						    .append(thisObject)
						    .append("\n")
						    .append(" obj2 :=")
						    .append(otherObject)
						    .toString()));
					}
				}
			}
			else 
			{
				// Objects of different runtime classes are reported without comparing their
				// fields, even when one class is a subclass of the other.
				mensajes.add(new String(new StringBuffer(".Los objetos difieren en la clase del campo ")
					.append(fieldName)
					.append("\n")
					.append(" obj1 :=").append(thisObject.getClass().getName())
					.append("\n")
					.append(" obj2 :=").append(otherObject.getClass().getName())
					.toString()));
			}
		} catch (ReflectionException reflex) {
			R01FLog.to("p12f.pago").finest(new StringBuffer("Excepcion :")
				.append(reflex.getDetailedMessage())
				.toString());
		}
		return mensajes;
	}
	/**
	 * Este metodo compara dos maps buscando que todas las claves esten en los dos maps
	 * @param fieldName
	 * @param mapa1
	 * @param mapa2
	 * @return una lista con los mensajes de error de la comparacion. Si no hay ninguno la lista estara vacia
	 */
	private static List _compareMaps(final String fieldName,final Map mapa1,final Map mapa2)
	{
		List mensajes = new ArrayList();
		Object key = null;
		Object objValue1 = null;
		Object objValue2 = null;
		if(mapa1.size() == mapa2.size())
		{
			for(Iterator it = mapa1.keySet().iterator();it.hasNext();)
			{
				key = it.next();
				objValue1 = mapa1.get(key);
				objValue2 = mapa2.get(key);
				if(objValue2 == null)
				{
					R01FLog.to("p12f.pago").finest(new StringBuffer(" \n\n  No existe objeto de clave = ")
					.append(key)
					.append(" en el objeto")
					.toString());
					mensajes.add(new String(new StringBuffer("\n\n + No existe objeto de clave = ")
					.append(key)
					.append(" en el objeto")
					.toString()));
				}
				else
				{
					mensajes.addAll(_compareObjects(new StringBuffer(String.valueOf(fieldName))
						.append(".")
						.append(key)
						.toString(),objValue1,objValue2));
				}
			}
			
		}
		else
		{
			mensajes.add(new String(new StringBuffer("\n\n  Los objetos ")
			.append(fieldName)
			.append(", tipo Map , no son iguales : no contienen el mismo numero de elementos")
			.toString()));
		}
		return mensajes;
	}
	/**
	 * Este metodo compara dos List buscando que todos los elementos de la lista este en las 2 listas
	 * @param fieldName
	 * @param list1
	 * @param list2
	 * @return una lista con los mensajes de error de la comparacion. Si no hay ninguno estara vacia
	 */
	private static List _compareLists(final String fieldName, final List list1,final List list2)
	{
		List mensajes = new ArrayList();
		Object obj1 = null;
		Object obj2 = null;
		if(list1.size() == list2.size())
		{
			for(int i = 0; i < list1.size(); i++)
			{
				obj1 = list1.get(i);
				List currentMess = null;
				boolean found = false;
				for(int j = 0; j < list2.size(); j++)
				{
					obj2 = list2.get(j);
					// The label is a full field dump of obj1, which is rebuilt for every
					// candidate; those messages are only tested for emptiness and never kept.
					currentMess = _compareObjects(printObjectInfo("==",obj1),obj1,obj2);
					if(currentMess.size() == 0)
					{
						found= true;
						break;
					}
				}
				if(!found)
				{
					String mensaje = new String(new StringBuffer(" \n\nEL OBJETO : ")
						.append(printObjectInfo(new StringBuffer("ELEMENTO DE LISTA 1, TIPO : ")
						.append(obj1 == null ? null : obj1.getClass().getName())
						.toString()
						,obj1))
						.append("\nNO SE ENCUENTRA EN LA LISTA")
						.toString());
						
						// A failed lookup reports the missing element along with a dump of every
						// element of list2, so the message grows with list size.
						mensaje =  new StringBuffer(String.valueOf(mensaje))
						.append(printListInfo(list2))
						.toString();
					mensajes.add(mensaje);
				}
			}
		}
		else
		{
			mensajes.add(new String(new StringBuffer(" \n\n Los objetos ")
				.append(fieldName)
				.append(" , tipo List , no son iguales : no contienen el mismo numero de elementos")
				.toString()));
		}
		return mensajes;
	}
	/**
	 * Renders the heading, a dashed underline of the same length, then one "name=value" line per
	 * field. Any failure while reading fields is printed to standard error, and the partial text
	 * is still returned.
	 */
	private static String printObjectInfo(final String detalle, final Object thisObject)
	{
		String info = new String(detalle)+"\n";
		for(int t = 0; t < detalle.length();t++)
		{
			info += "-";
		}
		info += "\n";
		try
		{
			if(thisObject != null)
			{
				Field[] fields = ReflectionUtils.getAllFieldsArray(thisObject.getClass());
				Field currentField = null;
				Object thisFValue = null;
				for (int i = 0; i < fields.length; i++)
				{
					currentField = fields[i];
					thisFValue = ReflectionUtils.getMemberValue(thisObject,currentField.getName(),false);
					info +=(new StringBuffer(currentField.getName()).append("=").append(thisFValue).append("\n").toString());
				}
			}
			else
			{
				info +="Object null !!";
			}
		}
		catch(Throwable reflex)
		{
			reflex.printStackTrace();
		}
		return info;
	}
	/**
	 * Joins the dumps of every element of the list, each one headed with its index.
	 */
	private static String printListInfo(final List lista)
	{
		String mensaje = new String(); 
		for(int k = 0; k < lista.size(); k++)
		{
			mensaje = new StringBuffer(String.valueOf(mensaje))
				.append(printObjectInfo(new StringBuffer("\n==>elem(")
					.append(k)
					.append(")")
					.append(" de la lista 2 ")
					.toString(),lista.get(k)))
				.toString();
		}
		return mensaje;
	}
	/**
	 * Builds two payments that differ in id, in the emisor's calle and codigoPostal, and in the
	 * "es" description text, then runs compare on them.
	 */
	public static void main(String[] args)
	{
		Pago pago1 = new Pago();
		Pago pago2 = new Pago();
		
		pago1.id = "012355";
		pago1.emisor = new Emisor();
		pago1.emisor.calle = null;
		pago1.emisor.codigoPostal = "57465";
		pago1.emisor.entidadTesorera = null;
		pago1.descripcion = new HashMap();
		pago1.descripcion.put("es","Hau da ordainketa");
		pago2.id = "012356";
		pago2.emisor = new Emisor();
		pago2.emisor.calle = "jhfjds";
		pago2.emisor.codigoPostal = null;
		pago2.emisor.entidadTesorera = null;
		pago2.descripcion = new HashMap();
		pago2.descripcion.put("es","Hau da ordainketa.");
		compare(pago1, pago2);
		
	}
	
	
}
