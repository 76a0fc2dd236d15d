package com.lanvaza.vn.commonres.model;

/** What the order confirmation has chosen: risk level, product, amount, and the trial for them. */
public class ProdectDetailBean {
    private RiskLevel riskLevel;
    private ProductsModel productsModel;
    private ProductTrial trial;
    private String loanAmount;
    private String did;

    public RiskLevel getRiskLevel() { return riskLevel; }
    public void setRiskLevel(RiskLevel riskLevel) { this.riskLevel = riskLevel; }
    public ProductsModel getProductsModel() { return productsModel; }
    public void setProductsModel(ProductsModel productsModel) { this.productsModel = productsModel; }
    public ProductTrial getTrial() { return trial; }
    public void setTrial(ProductTrial trial) { this.trial = trial; }
    public String getLoanAmount() { return loanAmount; }
    public void setLoanAmount(String loanAmount) { this.loanAmount = loanAmount; }
    /** The product id the order is for. */
    public String getDid() { return did; }
    public void setDid(String did) { this.did = did; }
}
