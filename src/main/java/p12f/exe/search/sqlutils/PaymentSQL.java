package p12f.exe.search.sqlutils;

/**
 * Clase contenedora que agrupa las distintas partes de un query de una consulta
 * de paquetes de pago.
 * Esta clase no contiene más información que la propia, por lo que se tratará
 * como estructura de datos con su respectiva constructora y tostring. 
 * 
 *
 */
public class PaymentSQL {
	
	/**
	 * id del PaymentSQL, al existir multitud de querys , este es el identificador
	 * será el id del formato .
	 */
	public String id = null;
	/**
	 * cadena con la clausula Select de la consulta
	 */
	public String selectClause =  null;
	/**
	 * cadena con las restricciones de búsqueda en la tabla dependiente de cada
	 * formato a consultar.
	 */
	public String csbDATAconditionClause = null;
	/**
	 * cadena con las restricciones de búsqueda en la tabla de los datos de los 
	 * terceros.
	 */
	public String thirdPartyDATAconditionClause = null;
	/**
	 * cadena con las restricciones de búsqueda en la tabla de los datos de los 
	 * estados.
	 */
	public String statusDATAconditionClause = null;
	/**
	 * cadena con las restricciones de búsqueda en la tabla de los datos de los 
	 * expedientes.
	 */
	public String expDATAconditionClause = null;
	/**
	 * cadena con las condiciones de los join
	 */
	public String joinClause = null;
	/**
	 * flag que indica si se ha inicializado la clausula select del PaymentSQL
	 */
	public boolean hasBeenInitialized = false;
	
	public PaymentSQL(){
		this.id = null;
		this.selectClause =  null;
		this.csbDATAconditionClause = null;
		this.thirdPartyDATAconditionClause = null;
		this.statusDATAconditionClause = null;
		this.expDATAconditionClause= null;
		this.joinClause= null;
	}
	
	/**
	 * id is the format id the composer uses for configuration lookups and must parse as an int.
	 */
	public PaymentSQL(final String id){
		this.id = id;
		this.selectClause =  null;
		this.csbDATAconditionClause = null;
		this.thirdPartyDATAconditionClause = null;
		this.statusDATAconditionClause = null;
		this.expDATAconditionClause= null;
		this.joinClause= null;
	}
   
	/**
	 * Builds the statement as the select clause, then the csb, third-party, status and expediente
	 * blocks in that order, joined by AND with none before the first, then the join clause, each
	 * part on its own line.
	 */
	public String toString(){
		String vCad;   
		boolean vInitialized = false;
		if(this==null) return null;
		vCad = selectClause+"\n";
	
	
		// Every block is wrapped in parentheses so the ORs inside each stay grouped under the AND.
		if(this.csbDATAconditionClause!=null) {
			if(vInitialized) {
				vCad+= " AND ("+this.csbDATAconditionClause+")\n" ;
			}
			else {
				vCad+="("+this.csbDATAconditionClause+")\n" ;
				vInitialized = true;
			}
		}
		if(this.thirdPartyDATAconditionClause!=null){
			if(vInitialized) {
			  	vCad+= " AND ("+this.thirdPartyDATAconditionClause+")\n" ;
			  }
			else {
			  	vCad+="("+this.thirdPartyDATAconditionClause+")\n" ;
			  	vInitialized = true;
			}
		}
		
		if(this.statusDATAconditionClause!=null){
			if(vInitialized) {
				vCad+= " AND ("+this.statusDATAconditionClause+")\n" ;
			}
			else { 
				vCad+="("+this.statusDATAconditionClause+")\n" ;
				vInitialized = true;
			}
		}
	  	
		if(this.expDATAconditionClause!=null){
			if(vInitialized) {
			 vCad+= " AND ("+this.expDATAconditionClause+")\n" ;
			}
			else {
			  	vCad+="("+this.expDATAconditionClause+")\n" ;
			  	vInitialized = true;
			}
		}
			
		// Both branches are the same: any leading AND comes from addJoinClause, which checks for
		// condition blocks itself.
		if(this.joinClause!=null){
			if(vInitialized) {
			  	vCad+= this.joinClause+"\n";
			}
			else {
			 	vCad+=this.joinClause+"\n";
			 	vInitialized = true;
			}
		}
		  
		return vCad;
	  	
	}
	
}
