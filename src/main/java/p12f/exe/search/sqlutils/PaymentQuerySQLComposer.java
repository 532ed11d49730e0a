/*
 * Builds one SQL string for a PaymentQuery by preparing a query per payment type code (507, 502,
 * 521, 522), adding every filter from the query's four parameter lists to each of them, then
 * joining the results with UNION. composeQuery first calls _createSingleQueries, which fills four
 * instance fields through PaymentQuerySQLComposerHelper, and then reads those same fields, so the
 * fields are shared state overwritten on every call. Types whose query is null or renders as null
 * are left out of the union, and a query with none of them yields null.
 */
package p12f.exe.search.sqlutils;

import com.ejie.r01f.xml.marshalling.XOMarshallerException;

import java.util.Iterator;
import java.util.List;

import p12f.exe.search.PaymentQuery;
import p12f.exe.search.XMLSearchProperties;
import p12f.exe.search.parameters.EXPSearchedParam;
import p12f.exe.search.parameters.PaymentDataSearchedParam;
import p12f.exe.search.parameters.PaymentStateSearchedParam;
import p12f.exe.search.parameters.ThirdPartySearchedParam;

/**
 * Composes the payment query
 *   - Creates the different types of SQLs
 *   - Adds a union clause to join them
 */
public class PaymentQuerySQLComposer {
	
	/**
	 * Clauses  
	 */
	private PaymentSQL _type507PaymentSQL = null;
	/**
	 * One field per payment type code, taken from the map doInitializeQueryTypes returns under
	 * that key; a null entry drops that type from the union.
	 */
	private PaymentSQL _type502PaymentSQL = null;
	private PaymentSQL _type521PaymentSQL = null;
	private PaymentSQL _type522PaymentSQL = null;
	
	/**
	 * Search properties
	 */
	private XMLSearchProperties _searchProperties = XMLSearchProperties.getInstance(); 
	
	
	/** 
	 * Helper that builds the query clauses
	 */
	private PaymentQuerySQLComposerHelper sqlHelper = new PaymentQuerySQLComposerHelper();
	
	/**
	 * Composes the query
	 */
	public String composeQuery(final PaymentQuery paymentQuery) {
		// (0) Creates the single queries
		_createSingleQueries(paymentQuery);
		
		// (1) Compose the final query  
		String finalQuery = null;
		// The order of the union is fixed at 507, 502, 521, 522, so with all four present the
		// result is Q507 UNION Q502 UNION Q521 UNION Q522.
		if (_type507PaymentSQL != null) {
			finalQuery = _addSingleQuery(finalQuery,
										 _type507PaymentSQL.toString());
		}
		if (_type502PaymentSQL != null) {
			finalQuery = _addSingleQuery(finalQuery,
										 _type502PaymentSQL.toString());
		}
		if (_type521PaymentSQL != null) {
			finalQuery = _addSingleQuery(finalQuery,
										 _type521PaymentSQL.toString());
		}
		if (_type522PaymentSQL != null) {
			finalQuery = _addSingleQuery(finalQuery,
										 _type522PaymentSQL.toString());
		}
		// Null when no type contributed a query string.
		return finalQuery;
	}

	private void _createSingleQueries(final PaymentQuery paymentQuery) {
		// (0) Initialize the queries
		_type507PaymentSQL = (PaymentSQL) sqlHelper.doInitializeQueryTypes(paymentQuery).get("507");
		_type502PaymentSQL = (PaymentSQL) sqlHelper.doInitializeQueryTypes(paymentQuery).get("502");
		_type521PaymentSQL = (PaymentSQL) sqlHelper.doInitializeQueryTypes(paymentQuery).get("521");
		_type522PaymentSQL = (PaymentSQL) sqlHelper.doInitializeQueryTypes(paymentQuery).get("522");
		
		// (1) Get the input data for building the where clauses
		// - (a) Payment data - Payment source params 
		List<PaymentDataSearchedParam> parameterCSBDataList = paymentQuery.getpaymentDataParameterList();
		// Every data filter is added to all four queries, and the query the helper returns
		// replaces the field. The lists must be non-null because iterator() is called on them
		// directly, while an empty list adds no block.
		for(Iterator<PaymentDataSearchedParam> it = parameterCSBDataList.iterator(); it.hasNext();) {
			PaymentDataSearchedParam dataSearch = it.next();				
			_type507PaymentSQL = sqlHelper.addPaymentDataBlockClause(dataSearch, _type507PaymentSQL);
			_type502PaymentSQL = sqlHelper.addPaymentDataBlockClause(dataSearch, _type502PaymentSQL);
			_type521PaymentSQL = sqlHelper.addPaymentDataBlockClause(dataSearch, _type521PaymentSQL);
			_type522PaymentSQL = sqlHelper.addPaymentDataBlockClause(dataSearch, _type522PaymentSQL);
		}
		// - (b) Payment data - Third party params
		List<ThirdPartySearchedParam> parameterThirdPartyList = paymentQuery.getThirdPartyList();
		for(Iterator<ThirdPartySearchedParam> it = parameterThirdPartyList.iterator(); it.hasNext();) {
			ThirdPartySearchedParam third = it.next();
			_type507PaymentSQL = sqlHelper.addThirdPartyBlockClause(third, _type507PaymentSQL);
			_type502PaymentSQL = sqlHelper.addThirdPartyBlockClause(third, _type502PaymentSQL);
			_type521PaymentSQL = sqlHelper.addThirdPartyBlockClause(third, _type521PaymentSQL);
			_type522PaymentSQL = sqlHelper.addThirdPartyBlockClause(third, _type522PaymentSQL);
		}
		
		// - (c) EXP data
		List<EXPSearchedParam> expList = paymentQuery.getExpList();
		for(Iterator<EXPSearchedParam> it = expList.iterator(); it.hasNext();) {
			EXPSearchedParam exp = it.next();
			_type507PaymentSQL = sqlHelper.addExpBlockClause(exp, _type507PaymentSQL);
			_type502PaymentSQL = sqlHelper.addExpBlockClause(exp, _type502PaymentSQL);
			_type521PaymentSQL = sqlHelper.addExpBlockClause(exp, _type521PaymentSQL);
			_type522PaymentSQL = sqlHelper.addExpBlockClause(exp, _type522PaymentSQL);
		}
		
		// - (d) STATUS data
		List<PaymentStateSearchedParam> statusList = paymentQuery.getStateParameterList();
		for(Iterator<PaymentStateSearchedParam> it = statusList.iterator(); it.hasNext();) {
			PaymentStateSearchedParam status = it.next();
			_type507PaymentSQL = sqlHelper.addStatusBlockClause(status, _type507PaymentSQL);
			_type502PaymentSQL = sqlHelper.addStatusBlockClause(status, _type502PaymentSQL);
			_type521PaymentSQL = sqlHelper.addStatusBlockClause(status, _type521PaymentSQL);
			_type522PaymentSQL = sqlHelper.addStatusBlockClause(status, _type522PaymentSQL);
		}
		
		// (2) Add the join clauses
		_type507PaymentSQL = sqlHelper.addJoinClause(_type507PaymentSQL);
		_type502PaymentSQL = sqlHelper.addJoinClause(_type502PaymentSQL);
		_type521PaymentSQL = sqlHelper.addJoinClause(_type521PaymentSQL);
		_type522PaymentSQL = sqlHelper.addJoinClause(_type522PaymentSQL);
	}
	
	/**
	 * Adds a single query to a certain query
	 */
	private String _addSingleQuery(final String finalQuery,
								   final String singleQueryString) {
		// Nothing to add
		if (singleQueryString == null) return finalQuery;
		
		// The initial query
		if (finalQuery == null) {
			// The first contribution becomes the query as is, so no leading UNION appears.
			return singleQueryString;
		} 
		// Later ones are appended after UNION, which in SQL also drops rows duplicated across the
		// parts; for example "A" then "B" gives "A UNION B".
		return new StringBuffer(finalQuery).append(" UNION ")
						  .append(singleQueryString).toString(); 
	}
	
	/****************
	 * MAIN TEST METHOD
	 ****************/
	public static void main(String[] arg) throws XOMarshallerException {
		// test THIRD PARTY DNI
		PaymentQuery paymentQuery = new PaymentQuery();
		// Builds a query with a single third-party DNI filter and no other filters, so only
		// third-party blocks and joins go into each type's query.
		paymentQuery.addThirdPartyDNIData("12345678z");
		
		PaymentQuerySQLComposer composer = new PaymentQuerySQLComposer();	
		String finalQuery = composer.composeQuery(paymentQuery);
		
		System.out.println("============================");
		System.out.println("FINAL QUERY =\n" + finalQuery);
		System.out.println("============================");

	}
}
