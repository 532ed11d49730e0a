package p12f.exe.search.sqlutils;

import com.ejie.r01f.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import p12f.exe.search.PaymentQuery;
import p12f.exe.search.XMLSearchProperties;
import p12f.exe.search.parameters.EXPSearchedParam;
import p12f.exe.search.parameters.PaymentDataSearchedParam;
import p12f.exe.search.parameters.PaymentStateSearchedParam;
import p12f.exe.search.parameters.ThirdPartySearchedParam;

/**
 * Clase que contiene funciones auxiliares para componer consultas de paquetes de pago.
 * Contiene las funciones que satisfacen las funcionalidades de encapsular la consulta 
 * SQL en un objeto de tipo PaymentSQL y montar cada una de las partes que contiene 
 * dicho objeto en una cadena SQL.
 *
 */
public class PaymentQuerySQLComposerHelper {

	/**
	 * Propiedades para la configuración de búsqueda
	 */
	private XMLSearchProperties searchProperties = null;

	/**
	 *  Constructora de la clase
	 */
	public PaymentQuerySQLComposerHelper() {
		super();
		this.searchProperties = XMLSearchProperties.getInstance();
	} 
	
	/**
	 * Función que crea una lista de querys 1 por cada formato a consultar , 
	 * y que será devuelta por la función para consultar paquetes de pagos.
	 * Una vez creados los querys por formato , se crean aquellas clausulas que 
	 * sean fijas e independientes de los parámetros de búsqueda (select)
	 * y que serán las mismas para cada búsqueda básica de un mismo formato.
	 * @param paymentQuery: PaymentQuery que contiene los parámetros con los que 
	 * se construirá los querys.
	 * @return HashMap de PaymentSQL : Lista de querys (uno por cada formato 
	 * a buscar ), a los que aún hay que añadirles las clausulas de condición.
	 */
	public HashMap doInitializeQueryTypes(final PaymentQuery paymentQuery) {
		// Keys are format ids as strings; values are PaymentSQL objects holding only the select
		// clause, before any condition or join is added.
		HashMap mapQuery = new HashMap();
		
		// Si se han establecido parámetros de selección de DATA (tablas carga),
		// se consultaran los formatos especificados en estos parámetros
		if (paymentQuery.getpaymentDataParameterList()!=null && !paymentQuery.getpaymentDataParameterList().isEmpty()) {
			PaymentDataSearchedParam dataSearch;
		    // Se recorre la lista de parámetros customer data
			for (Iterator it = paymentQuery.getpaymentDataParameterList().iterator(); it.hasNext();)  {
		    
		    	dataSearch = (PaymentDataSearchedParam) it.next();
		    	//Si se ha establecido un formato se crea un query para ese formato
		    	if(dataSearch.format!=null){
		    		// The map is keyed by the format id string, so repeated parameters for one
		    		// format share one query. Integer.parseInt throws NumberFormatException on a
		    		// non-numeric format.
		    		if(!mapQuery.containsKey(dataSearch.format)){
		    			mapQuery.put(dataSearch.format,_initFormatQuery(Integer.parseInt(dataSearch.format)));
		    		}
		    	}else{// Si la búsqueda no ha sido restringida a un formato específico , se consultan todos los formatos disponibles
		    		if(!mapQuery.containsKey("507")) mapQuery.put("507",_initFormatQuery(507));
		    		if(!mapQuery.containsKey("502")) mapQuery.put("502",_initFormatQuery(502));
		    		if(!mapQuery.containsKey("521")) mapQuery.put("521",_initFormatQuery(521));
		    		if(!mapQuery.containsKey("522")) mapQuery.put("522",_initFormatQuery(522));
		    	}    
			}
			return mapQuery;
		}else{
			// Si no se ha establecido parámetros de búsqueda en las tablas bancarias
			// se consultan todos los formatos disponibles.
			if(!mapQuery.containsKey("507")) mapQuery.put("507",_initFormatQuery(507));
    		if(!mapQuery.containsKey("502")) mapQuery.put("502",_initFormatQuery(502));
    		if(!mapQuery.containsKey("521")) mapQuery.put("521",_initFormatQuery(521));
    		if(!mapQuery.containsKey("522")) mapQuery.put("522",_initFormatQuery(522));
    		return mapQuery;
		}
		
		
	} 

	 /**
	  * Función que compone el PaymentSQL para cada formato a consultar con todas las partes 
	  * comunes para cualquier consulta de un formato especifico +  las partes configurable
	  * en las propiedades de búsqueda.Estas partes son : la clausula select con todos los campos
	  * del formato especifico unidos con los campos de las tablas de expedientes, estados
	  * y terceros.
	  * @param int formatId : formato que se consultará en el PaymentSQL que devolverá este método
	  * @return PaymentSQL que solo contiene las partes validas para cualquier consulta de paquete de pago 
	  * de este formato y que estén configuradas en las propiedades de búsqueda 
	  */
	 private PaymentSQL _initFormatQuery(final int formatId){
		 
		 PaymentSQL paymentSql= new PaymentSQL(Integer.toString(formatId)); 
		 
		 String query = this.searchProperties.get("p12f","searchPaymentConfig/basicQueryConfig/query");
		 
		 Map variables = new HashMap();
		 
		 variables.put("STATUS_TABLE",  this.searchProperties.get("p12f","searchPaymentConfig/tableList/statusTable/name"));
		 variables.put("EXP_TABLE",  this.searchProperties.get("p12f","searchPaymentConfig/tableList/expTable/name"));
		 variables.put("THIRD_TABLE",  this.searchProperties.get("p12f","searchPaymentConfig/tableList/thirdPartyTable/name"));
		 // Format tables are selected by their id attribute, so every format id used needs a
		 // FormatTable entry in the configuration.
		 variables.put("PAYMENT_DATA_TABLE",  this.searchProperties.get("p12f","searchPaymentConfig/tableList/formatTables/FormatTable"+ "[@id=" + formatId + "]//name"));
		 // Columns are aliased by their configuration key; see getParametersToSelect.
		 variables.put("PARAMS",  getParametersToSelect(Integer.toString(formatId)));
		 
		 // Only the select clause is set here; the block methods and addJoinClause fill the rest.
		 paymentSql.hasBeenInitialized=true;
		 
		 // The configured template has '$'-marked variables for the three shared tables, this
		 // format's table and the column list.
		 paymentSql.selectClause =  StringUtils.replaceVariableValues(query,'$',variables);
		 
		 return  paymentSql; 
	 }

	/**
	 * Escapa las comillas simples de un valor para incluirlo en un literal SQL.
	 * @param value valor a incluir en la consulta
	 * @return cadena del valor con las comillas simples duplicadas
	 */
	private static String _escapeSqlValue(final Object value){
		// Doubling each quote keeps the value inside its literal: it's becomes 'it''s'. Callers
		// check for null first, since String.valueOf would turn null into the text "null".
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Función que dado un objeto de parámetros de búsqueda en la tabla Expediente y un objeto 
	 * de tipo PaymentSql devuelve el objeto PaymentSql con la parte de búsqueda de expedientes 
	 * añadida correctamente
	 * @param EXPSearchedParam expediente, este  objeto encapsula los datos de búsqueda del expediente 
	 * @param PaymentSQL pPagSQL, Objeto actual con el que se monta el SQL de búsqueda de paquete de pago.
	 * @return Objeto encapsulador de la consulta con los parámetros correspondientes a la lista de 
	 * búsqueda de expedientes añadida.
	 */
	public PaymentSQL addExpBlockClause(final EXPSearchedParam expediente, final PaymentSQL pPagSQL){
		
		// A null query gives null back without reading the search parameter.
		if(pPagSQL==null) return null;
		
		String vWhere = null;
		String vWhereExpCod = null;
		String vWhereExpFamily = null;
		
		String expCodeFieldName = this.searchProperties.get("p12f","searchPaymentConfig/tableList/expTable/fields/expCode");
		String expFamilyFieldName = this.searchProperties.get("p12f","searchPaymentConfig/tableList/expTable/fields/expFamily");
		
		
		if(expediente.codExp!=null){
			vWhereExpCod= new StringBuffer(String.valueOf(expCodeFieldName)).append("='").append(_escapeSqlValue(expediente.codExp)).append("'").toString();
		}	
		
		if(expediente.codFamily!=null){
			vWhereExpFamily= new StringBuffer(String.valueOf(expFamilyFieldName)).append("='").append(_escapeSqlValue(expediente.codFamily)).append("'").toString();
		}
		
		// Creación del bloque expedienteClause
		if(vWhereExpCod!=null){
			vWhere=vWhereExpCod;
			if(vWhereExpFamily!=null){
				 vWhere= new StringBuffer("(").append(vWhereExpCod).append(" AND ").append(vWhereExpFamily).append(")").toString(); 
			}
		} else if(vWhereExpFamily!=null){
			vWhere=vWhereExpFamily;
		}
		
		// Blocks from successive calls are ORed, e.g. "C='1' OR (C='2' AND F='X')".
		if(vWhere!=null) {
			if(pPagSQL.expDATAconditionClause==null)
				pPagSQL.expDATAconditionClause=vWhere;
			else{
				String vOldClause = pPagSQL.expDATAconditionClause;
				pPagSQL.expDATAconditionClause=new StringBuffer(vOldClause).append(" OR ").append(vWhere).toString();;
			} 	
		}
		 
		return pPagSQL;
	}
	
	/**
	 * Función que dado un objeto de tipo PaymentSql devuelve el objeto PaymentSql con la 
	 * clausula de join para su id(formato)
	 * @param PaymentSQL pPagSQL, Objeto actual con el que se monta el SQL de búsqueda de paquete de pago.
	 * @return Objeto encapsulador de la consulta con los join correspondientes con los campos obtenidos
	 * de los ficheros de propiedades de búsqueda asociados.
	 */
	public PaymentSQL addJoinClause(final PaymentSQL pPagSQL){
		
		if(pPagSQL==null) return null;
		
		// The id doubles as the FormatTable id in configuration lookups; a non-numeric id throws
		// NumberFormatException.
		int formatId = Integer.parseInt(pPagSQL.id);
		String vWhere =null ;
		
		String pkCSBTable = this.searchProperties.get("p12f","searchPaymentConfig/tableList/formatTables/FormatTable"+ "[@id=" + formatId + "]/pkField");
		String pkStatusTable = this.searchProperties.get("p12f","searchPaymentConfig/tableList/statusTable/joinField");
		String pkExpTable = this.searchProperties.get("p12f","searchPaymentConfig/tableList/expTable/joinField");
		String pkThirdTable = this.searchProperties.get("p12f","searchPaymentConfig/tableList/thirdPartyTable/joinField");
		 
		// Reset on every call, so calling it again rebuilds the join instead of appending a second
		// copy.
		pPagSQL.joinClause="";
		
		// toString writes the join after the condition blocks, so it needs a leading AND only when
		// at least one block exists; otherwise it follows the select clause directly. Call this
		// after all block methods, or the AND is left out.
		if(pPagSQL.csbDATAconditionClause!=null || 
				   pPagSQL.expDATAconditionClause!=null || 
				   pPagSQL.statusDATAconditionClause!=null ||
				   pPagSQL.thirdPartyDATAconditionClause!=null)	pPagSQL.joinClause+="AND ";
		// Each line pairs the format table key with another table's join field. "(+)" is Oracle
		// outer join notation, so a payment lacking a status, expediente or third-party row is
		// still returned.
		pPagSQL.joinClause+=pkCSBTable+" = "+ pkStatusTable + "(+) \n"
		+"AND " +pkCSBTable+" = "+ pkExpTable + "(+)\n"
		+"AND " +pkCSBTable+" = "+ pkThirdTable+ "(+)\n";
							
		return pPagSQL; 
	}
	
	/**
	 * Función que dado un objeto de parametros de búsqueda tabla de DATA(con los datos 
	 * de las cargas) y un objeto PaymentSql devuelve el objeto PaymentSql con la clausula
	 * de búsqueda correspondientes en la propiedad csbDATAconditionClause.
	 * @param PaymentDataSearchedParam dataSearched, Objeto con la información de búsqueda de los 
	 * parámetros en DATA 
	 * @param PaymentSQL paymentSQL, Objeto actual con el que se monta el SQL de búsqueda de 
	 * paquete de pago.
	 * @return Objeto encapsulador de la consulta con los parámetros de búsqueda de 
	 * DATA (TABLA BANCARIA) añadidos al objeto.
	 */
	public PaymentSQL addPaymentDataBlockClause (final PaymentDataSearchedParam dataSearched, final PaymentSQL paymentSQL){
		if(paymentSQL==null) return null;
		
		String vWhere =null ;
		String vWhereOidPago = null;
		String vWhereEmisor = null;
		String vWhereTributo = null;
		String vWhereReference = null;
		String vWhereIdentification = null;
		String vWhereImporte = null;
		
		String oidPago = dataSearched.oidPago;
		String emisor =dataSearched.admin;
		String tributo =dataSearched.typo;
		String format =dataSearched.format;
		String reference = dataSearched.reference;
		String identification = dataSearched.identification;
		String importe= dataSearched.importe;
		
		//Solo se crea el bloque de búsqueda si no se ha restringido la búsqueda al id de 
		// un formato determinado que no sea el formato para el que se va crear el objeto PaymentSQL
		if(format==null || format.equalsIgnoreCase(paymentSQL.id)){
			// Column names differ per format, so they are looked up under this query's format id.
			String pagoIdFieldName = this.searchProperties.get("p12f","searchPaymentConfig/tableList/formatTables/FormatTable"+ "[@id=" + paymentSQL.id + "]/fields/pagoIdField");
			String adminFieldName = this.searchProperties.get("p12f","searchPaymentConfig/tableList/formatTables/FormatTable"+ "[@id=" + paymentSQL.id + "]/fields/adminField");
			String typoFieldName = this.searchProperties.get("p12f","searchPaymentConfig/tableList/formatTables/FormatTable"+ "[@id=" + paymentSQL.id + "]/fields/typoField");
			String referenceFieldName = this.searchProperties.get("p12f","searchPaymentConfig/tableList/formatTables/FormatTable"+ "[@id=" + paymentSQL.id + "]/fields/referenceField");
			String identificationFieldName = this.searchProperties.get("p12f","searchPaymentConfig/tableList/formatTables/FormatTable"+ "[@id=" + paymentSQL.id + "]/fields/identificationField");
			String importeFieldName = this.searchProperties.get("p12f","searchPaymentConfig/tableList/formatTables/FormatTable"+ "[@id=" + paymentSQL.id + "]/fields/importeField");
			
			if(oidPago!=null){
				// Every value, importe included, is compared as a quoted string literal.
				vWhereOidPago = new StringBuffer(String.valueOf(pagoIdFieldName)).append("='").append(_escapeSqlValue(oidPago)).append("'").toString();
				vWhere=vWhereOidPago;
			}	
		 
			if(emisor!=null){
				vWhereEmisor= new StringBuffer(String.valueOf(adminFieldName)).append("='").append(_escapeSqlValue(emisor)).append("'").toString();
				if(vWhere==null){
					vWhere=vWhereEmisor;
				}else{
					vWhere= new StringBuffer(vWhere).append(" AND ").append(vWhereEmisor).toString();
				}
			}
			
			if(tributo!=null){
				vWhereTributo = new StringBuffer(String.valueOf(typoFieldName)).append("='").append(_escapeSqlValue(tributo)).append("'").toString();
				if(vWhere==null){
					vWhere=vWhereTributo;
				}else{
					vWhere= new StringBuffer(vWhere).append(" AND ").append(vWhereTributo).toString();
				}
			}
			
			if(reference!=null){
				vWhereReference = new StringBuffer(String.valueOf(referenceFieldName)).append("='").append(_escapeSqlValue(reference)).append("'").toString();
				if(vWhere==null){
					vWhere=vWhereReference;
				}else{
					vWhere= new StringBuffer(vWhere).append(" AND ").append(vWhereReference).toString();
				}
			}

			if(identification!=null){
				vWhereIdentification = new StringBuffer(String.valueOf(identificationFieldName)).append("='").append(_escapeSqlValue(identification)).append("'").toString();
				if(vWhere==null){
					vWhere=vWhereIdentification;
				}else{
					vWhere= new StringBuffer(vWhere).append(" AND ").append(vWhereIdentification).toString();
				}
			}
			
			if(importe!=null){
				vWhereImporte = new StringBuffer(String.valueOf(importeFieldName)).append("='").append(_escapeSqlValue(importe)).append("'").toString();
				if(vWhere==null){
					vWhere=vWhereImporte;
				}else{
					vWhere= new StringBuffer(vWhere).append(" AND ").append(vWhereImporte).toString();
				}
			}
			
			// Conditions of one parameter are ANDed; parameters are ORed. Two parameters with only
			// oidPago "1" and "2" give "F='1' OR F='2'", F being the configured pagoIdField
			// column.
			if(vWhere!=null) {
				
				if(paymentSQL.csbDATAconditionClause==null) paymentSQL.csbDATAconditionClause=vWhere;
				else{
					String vOldClause = paymentSQL.csbDATAconditionClause;
					paymentSQL.csbDATAconditionClause=new StringBuffer(vOldClause).append(" OR ").append(vWhere).toString(); 
				} 
				
			}
		 
		}
		
		return paymentSQL;
		
	}
	
	/**
	 * Función que dado un objeto de parámetros de búsqueda en la tabla ESTADOS y un objeto 
	 * de tipo PaymentSql devuelve el objeto PaymentSql con la parte de búsqueda de estados 
	 * añadida.
	 * @param PaymentStateSearchedParam statusParam, Objeto con la información de los parámetros 
	 * de búsqueda en Estados asi como las listas de datos del formulario (dates,nrcs,etc)
	 * @param PaymentSQL paymentSQL, Objeto actual con el que se monta el SQL de búsqueda de paquete 
	 * de pago.
	 * @return Objeto encapsulador de la consulta con los parámetros correspondientes a la 
	 * lista de búsqueda en Estados añadida.
	 */
	public PaymentSQL addStatusBlockClause(final PaymentStateSearchedParam statusParam, final PaymentSQL paymentSQL){
		
		if(paymentSQL==null) return null;
		
		String vWhere =null ;
		String vWhereStateCode = null;
		String vWhereNRC = null;
		String vWhereDate = null;
		String vWhereFinantialOrg = null;
		
		String statusCodeFieldName = this.searchProperties.get("p12f","searchPaymentConfig/tableList/statusTable/fields/stateCode");
		String nrcCodeFieldName = this.searchProperties.get("p12f","searchPaymentConfig/tableList/statusTable/fields/nrcCode");
		String initDateFieldName= this.searchProperties.get("p12f","searchPaymentConfig/tableList/statusTable/fields/initDate");
		String finantialOrgFieldName = this.searchProperties.get("p12f","searchPaymentConfig/tableList/statusTable/fields/finantialOrg");
		
		if(statusParam.stateCode!=null) {
			vWhereStateCode= new StringBuffer(String.valueOf(statusCodeFieldName)).append("='").append(_escapeSqlValue(statusParam.stateCode)).append("'").toString();
			vWhere=vWhereStateCode;
		}
		
	  	if(statusParam.nrc!=null) {
	  		vWhereNRC =new StringBuffer(String.valueOf(nrcCodeFieldName)).append(" = '").append(_escapeSqlValue(statusParam.nrc)).append("'").toString();	
	  		
	  		if(vWhere!=null){
	    		if(vWhereNRC!=null) vWhere= new StringBuffer(vWhere).append(" AND ").append(vWhereNRC).toString();
	    	}else if(vWhereNRC!=null){
				vWhere=vWhereNRC;
			}
	  	}
		
		// Month first, matching the 'MM/DD/YYYY' part of the TO_DATE masks below. A local instance
		// is never shared between threads, which SimpleDateFormat requires.
		SimpleDateFormat newFormatter =  new SimpleDateFormat("MM/dd/yyyy");
		
		if(statusParam.dateFrom!=null) {
			String fromDate = newFormatter.format(statusParam.dateFrom);
			// The formatter yields only a date, so the optional time group never matches and the
			// end-anchored pattern simply appends " 00:00:00". "MM/dd/yyyy" thus becomes
			// "MM/dd/yyyy 00:00:00", which fits the TO_DATE mask and makes the lower bound the
			// start of that day.
			vWhereDate = new StringBuffer(String.valueOf(initDateFieldName)).append(" >= TO_DATE('").append(fromDate.replaceAll("( [0-9]{2}:[0-9]{2}:[0-9]{2})?$" ," 00:00:00")).append("','MM/DD/YYYY HH24:MI:SS')").toString();
			
			if(vWhere!=null){
	    		if(vWhereDate!=null)vWhere= new StringBuffer(vWhere).append(" AND ").append(vWhereDate).toString();
	    	}else if(vWhereDate!=null){
				vWhere=vWhereDate;
			}
		}
	  			
		if(statusParam.dateTo!=null) {
			String toDate = newFormatter.format(statusParam.dateTo);
			// The same rewrite with " 23:59:59" keeps records from any time on the dateTo day
			// inside the range.
			vWhereDate = new StringBuffer(String.valueOf(initDateFieldName)).append(" <= TO_DATE('").append(toDate.replaceAll("( [0-9]{2}:[0-9]{2}:[0-9]{2})?$" ," 23:59:59")).append("','MM/DD/YYYY HH24:MI:SS')").toString();
	
			if(vWhere!=null){
	    		if(vWhereDate!=null)vWhere= new StringBuffer(vWhere).append(" AND ").append(vWhereDate).toString();
	    	}else if(vWhereDate!=null){
				vWhere=vWhereDate;
	    	}
		}
		
		if(statusParam.finantialOrg!=null) {
			vWhereFinantialOrg = new StringBuffer(String.valueOf(finantialOrgFieldName)).append(" = '").append(_escapeSqlValue(statusParam.finantialOrg)).append("'").toString();
			
			if(vWhere!=null){
	    		if(vWhereFinantialOrg!=null) vWhere= new StringBuffer(vWhere).append(" AND ").append(vWhereFinantialOrg).toString();
	    	}else if(vWhereFinantialOrg!=null){
				vWhere=vWhereFinantialOrg;
			}
		}
		
		// Conditions of one status parameter are ANDed; a later call ORs its whole block onto the
		// earlier ones, and toString wraps the result in parentheses.
		if(vWhere!=null) {
			if(paymentSQL.statusDATAconditionClause==null)
				paymentSQL.statusDATAconditionClause=vWhere;
			else{
				String vOldClause = paymentSQL.statusDATAconditionClause;
				paymentSQL.statusDATAconditionClause=new StringBuffer(vOldClause).append(" OR ").append(vWhere).toString();;
			} 
		}
		
		return paymentSQL;
	}
	
	/**
	 * Función que dado un objeto de parámetros de búsqueda en la tabla Terceros y un 
	 * objeto de tipo PaymentSql devuelve el objeto PaymentSql con la parte de búsqueda 
	 * de terceros añadida.
	 * @param ThirdPartySearchedParam third, Objeto con la información de búsqueda de los 
	 * parámetros en terceros.
	 * @param PaymentSQL paymentSQL, Objeto actual con el que se monta el SQL de búsqueda de 
	 * paquete de pago.
	 * @return Objeto encapsulador de la consulta con los parámetros correspondientes a la 
	 * lista de búsqueda en Terceros añadida.
	 */
	public PaymentSQL  addThirdPartyBlockClause(final ThirdPartySearchedParam third, final PaymentSQL paymentSQL){
		
		if(paymentSQL==null) return null;
		
		String vNif = third.dniNIF;
		String vRazonSocial = third.razonSocial;
		
		String vWhere =null ;
		String vWhereNIF = null;
		String vWhereRazon = null;
		
		String dniFieldName = this.searchProperties.get("p12f","searchPaymentConfig/tableList/thirdPartyTable/fields/dni");
		String razonSocialFieldName = this.searchProperties.get("p12f","searchPaymentConfig/tableList/thirdPartyTable/fields/razonSocial");
		
		if(vNif!=null){
			// Both the column and the value are upper-cased, so the NIF match ignores case.
			vWhereNIF= new StringBuffer("UPPER(").append(dniFieldName).append(")").append("='").append(_escapeSqlValue(vNif.toUpperCase())).append("'").toString();
		}	
		if(vRazonSocial!=null){
			// The business name matches as a case-insensitive substring through LIKE '%...%'.
			vWhereRazon= new StringBuffer("UPPER(").append(razonSocialFieldName).append(")").append(" LIKE '%").append(_escapeSqlValue(vRazonSocial.toUpperCase())).append("%'").toString();
		}
		// With both values the pair is parenthesised, so their AND binds before the OR that joins
		// later blocks.
		if(vWhereNIF!=null) {
			vWhere=vWhereNIF;
			if(vWhereRazon!=null){
				 vWhere= new StringBuffer("(").append(vWhere).append(" AND ").append(vWhereRazon).append(")").toString(); 
			}
		}else if(vWhereRazon!=null){
			vWhere=vWhereRazon;
		}
		
		// Each call ORs its block onto earlier third-party blocks.
		if(vWhere!=null) {
			if(paymentSQL.thirdPartyDATAconditionClause==null)
				paymentSQL.thirdPartyDATAconditionClause=vWhere;
			else{
				String vOldClause = paymentSQL.thirdPartyDATAconditionClause;
				paymentSQL.thirdPartyDATAconditionClause=new StringBuffer(vOldClause).append(" OR ").append(vWhere).toString();;
			} 	
		}
		return paymentSQL;
	}
		
		
	/**
	 * Función que devuelve una cadena con todos los campos que conforman un select para el 
	 * formato id , es decir se obtiene una cadena con todos los campos por los que se podra
	 * buscar en cualquier formato con identificación = id.
	 * @param String id, identificador de formato (507,502,etc) del cual se 
	 * necesita obtener una lista de campos por los que es posible buscar.
	 * @return cadena con todos los campos de las tablas implicadas en una consulta básica 
	 * de paquetes de pago de un formato id.
	 */
	public String getParametersToSelect(final String id){
	
		String paramsCSB= new String();
		String paramsThird= new String();
		String paramsStatus= new String();
		String paramsExp= new String();
		
		Properties listaCSB;
		Properties listaThird;
		Properties listaStatus;
		Properties listaExp;
		
		listaThird= this.searchProperties.getProperties("p12f", "searchPaymentConfig/tableList/thirdPartyTable/fields");
		listaStatus=this.searchProperties.getProperties("p12f","searchPaymentConfig/tableList/statusTable/fields");
		listaExp=this.searchProperties.getProperties("p12f","searchPaymentConfig/tableList/expTable/fields");
		
		Enumeration llavesCSB;
		Enumeration llavesThird;
		Enumeration llavesStatus;
		Enumeration llavesExp;
		
		String key;
		
		listaCSB = this.searchProperties.getProperties("p12f", "searchPaymentConfig/tableList/formatTables/FormatTable"+ "[@id=" + id + "]/fields");	
		//LISTA CON TODOS LOS CAMPOS DE LA TABLA DE DATOS DEL CONTRATO DEL FORMATO PARAMETRIZADO POR EL ID
		paramsCSB="";
		// Each entry becomes "column alias", value as column and key as alias; key pagoIdField
		// with value OID gives "OID pagoIdField". Properties is a Hashtable, so column order
		// follows hash order, not the configuration file.
		llavesCSB=listaCSB.keys();
		while(llavesCSB.hasMoreElements()){
			key=(String)llavesCSB.nextElement();
			// paramsCSB stays the "" literal until the first append, so the reference test
			// separates the first column, written without a leading comma, from the rest.
			if(paramsCSB!="")paramsCSB+=","+listaCSB.getProperty(key)+" "+key;
			else paramsCSB+=listaCSB.getProperty(key)+" "+key;
		}
		
		//LISTA CON TODOS LOS CAMPOS DE LA TABLA DE DATOS DEL TERCERO
		paramsThird="";
		llavesThird=listaThird.keys();
		while(llavesThird.hasMoreElements()){
			key=(String)llavesThird.nextElement();
			// These lists always start with a comma, so the format table must define at least one
			// field for the joined list to begin correctly.
			paramsThird+=","+listaThird.getProperty(key)+" "+key;
		}
		//LISTA CON TODOS LOS CAMPOS DE LA TABLA DE DATOS DE LOS ESTADOS DEL CONTRATO
		paramsStatus="";
		llavesStatus=listaStatus.keys();
		while(llavesStatus.hasMoreElements()){
			key=(String)llavesStatus.nextElement();
			paramsStatus+=","+listaStatus.getProperty(key)+" "+key;
		}
		//LISTA CON TODOS LOS CAMPOS DE LA TABLA DE DATOS DEL EXPEDIENTE
		paramsExp="";
		llavesExp=listaExp.keys();
		while(llavesExp.hasMoreElements()){
			key=(String)llavesExp.nextElement();
			paramsExp+=","+listaExp.getProperty(key)+" "+key;
		}
		// Format columns first, then third-party, status and expediente columns; this string fills
		// the PARAMS variable of the select template.
		return(paramsCSB+paramsThird+paramsStatus+paramsExp);
	}

	 public static void main(String[] argv) {
		 
		 PaymentQuerySQLComposerHelper helper = new PaymentQuerySQLComposerHelper();
		 helper.getParametersToSelect("507");
		
	}

}
